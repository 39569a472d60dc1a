// Part of the device stand-in: the host's WebView, which remembers every URL the app loads into it,
// the YouTube player's javascript: calls included, as a device's WebView would run them.
package com.tv.host

import android.webkit.WebView
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowWebView

@Implements(WebView::class)
class HostWebView : ShadowWebView() {
    val loadedUrls = mutableListOf<String>()

    @Implementation
    override fun loadUrl(url: String) {
        // The URL is only recorded and no JavaScript runs, unlike a device's WebView.
        loadedUrls += url
        super.loadUrl(url)
    }

    companion object {
        /** The YouTube video ids that the app has told the player page in [webView] to load. */
        fun youTubeVideos(webView: WebView): List<String> = Shadow.extract<HostWebView>(webView).loadedUrls
            .mapNotNull { Regex("^javascript:loadVideo\\('([^']*)'").find(it)?.groupValues?.get(1) }
    }
}
