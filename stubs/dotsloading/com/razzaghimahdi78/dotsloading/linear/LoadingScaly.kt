// Stand-in for the dots-loading library's LoadingScaly view, which no reachable registry serves:
// a plain view that draws three still white dots.
package com.razzaghimahdi78.dotsloading.linear

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

class LoadingScaly(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.WHITE }
    private val dot = 12 * resources.displayMetrics.density

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        setMeasuredDimension((dot * 5).toInt(), dot.toInt())
    }

    override fun onDraw(canvas: Canvas) {
        for (i in 0..2) {
            canvas.drawCircle(dot / 2 + i * dot * 2, dot / 2, dot / 2, paint)
        }
    }
}
