package app.shop.ui

import com.google.android.gms.internal.ads.zzxq
import com.evriren.codehackers.scenes.shop.ShopActivity

class RewardedVideoAdProvider(
    val activity: ShopActivity
) : () -> Any? {

    /**
     * Returns the rewarded video ad instance for this activity, typed Any?.
     */
    override fun invoke() =
        zzxq.zzpw().getRewardedVideoAdInstance(activity)
}
