/*
 * Reads the expansion price in hacker points from Firebase Remote Config each time it is invoked.
 */
package app.shop.ui

import com.google.firebase.remoteconfig.FirebaseRemoteConfig

object HackerPointPriceProvider : () -> Long {

    override fun invoke(): Long {
        return FirebaseRemoteConfig.getInstance().getLong("expansion_hacker_point_price")
    }
}
