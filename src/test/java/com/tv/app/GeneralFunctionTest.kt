/*
 * Checks that extractVideoId returns what follows watch?v= up to the next parameter, and null for
 * a short youtu.be link.
 */
package com.tv.app

import com.tv.app.Utils.GeneralFunction
import org.junit.Assert.assertEquals
import org.junit.Test

class GeneralFunctionTest {

    @Test
    fun videoIdIsWhatFollowsWatchVOrNothing() {
        assertEquals("dQw4w9-_Xc", GeneralFunction.extractVideoId("https://www.youtube.com/watch?v=dQw4w9-_Xc&t=42"))
        assertEquals(null, GeneralFunction.extractVideoId("https://youtu.be/dQw4w9-_Xc"))
    }
}
