package web

import android.webkit.WebChromeClient
import android.webkit.WebView

/** Passes the loading progress of the survey page on to the screen, and when the page is done. */
class SurveyWebChromeClient : WebChromeClient() {

    interface WebChromeCallbacks {
        fun onProgressChanged(progress: Int)

        fun onPageFinished()
    }

    private var callbacks: WebChromeCallbacks? = null

    fun setCallbacks(callbacks: WebChromeCallbacks) {
        this.callbacks = callbacks
    }

    fun clearCallbacks() {
        callbacks = null
    }

    override fun onProgressChanged(view: WebView?, newProgress: Int) {
        super.onProgressChanged(view, newProgress)
        callbacks?.onProgressChanged(newProgress)
        if (newProgress == 100) callbacks?.onPageFinished()
    }
}
