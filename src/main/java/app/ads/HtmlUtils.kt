/*
 * Parses HTML into a Spanned, using compact mode on API 24 and up and the single-argument call
 * below that.
 */
package app.ads

import android.os.Build
import android.text.Html
import android.text.Spanned

object HtmlUtils {
    @JvmStatic
    fun fromHtml(html: String): Spanned {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Html.fromHtml(html, Html.FROM_HTML_MODE_COMPACT)
        } else Html.fromHtml(html)
    }
}
