package app.device

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.annotation.StringRes
import no.toi.spor.R

/** Opens web pages in the browser: any URL, or a path on the app's own server. */
class WebBrowserManager {

    fun openUrl(context: Context, url: String) {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
        if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }

    fun openPath(activity: Activity, @StringRes path: Int) {
        val base = activity.getString(R.string.uri_scheme) + activity.getString(R.string.uri_host)
        openUrl(activity, base + activity.getString(path))
    }
}
