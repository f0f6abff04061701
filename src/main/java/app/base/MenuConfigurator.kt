package app.base

import com.evriren.codehackers.R

class MenuConfigurator(private val activity: ConnectedActivity) : (k.a.a.c_2<*>) -> Unit {
    override fun invoke(builder: k.a.a.c_2<*>) {
        val alertBuilder = builder as k.a.a.a.a.c_2
        alertBuilder.b(R.string.stay, DialogDismissListener)
        alertBuilder.a(R.string.leave) {
            activity.finish()
        }
    }

}
