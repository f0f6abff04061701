package app.shop.ui

import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.reward.RewardedVideoAd
import com.evriren.codehackers.scenes.shop.ShopActivity

class RewardedVideoAdProvider(
    val activity: ShopActivity
) : () -> RewardedVideoAd {

    /**
     * Returns the rewarded video ad instance for this activity.
     */
    override fun invoke() =
        MobileAds.getRewardedVideoAdInstance(activity)
}
