/*
 * Sends named events to Firebase Analytics; the two-argument form logs the event with an empty
 * parameter bundle.
 */
package app.ads

import android.content.Context
import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics

object AnalyticsHelper {

    @JvmStatic
    fun logEvent(context: Context, event: String) {
        logEvent(context, event, Bundle())
    }

    @JvmStatic
    fun logEvent(context: Context, event: String, info: Bundle) {
        FirebaseAnalytics.getInstance(context).logEvent(event, info)
    }
}
