/*
 * Supplies the current app locale from a new AppPrefs on each call.
 */
package app.ads

import android.content.Context

class LocaleProvider(private val context: Context) : () -> String {
    override fun invoke() = AppPrefs(context).locale
}
