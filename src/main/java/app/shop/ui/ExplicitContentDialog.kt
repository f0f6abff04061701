package app.shop.ui

import com.evriren.codehackers.R

class ExplicitContentDialog(
    val host: ExplicitContentClickListener
) : (k.a.a.c_2<*>) -> Unit {

    /**
     * Only Continue starts the "18_plus_pack" purchase; No just dismisses. A receiver of another
     * builder type fails the cast.
     */
    override fun invoke(receiver: k.a.a.c_2<*>) {
        val message = host.activity.getString(R.string.explicit_content_warning)
        val builder = receiver as k.a.a.a.a.c_2
        builder.a(
            message
        )
        builder.b(
            R.string.continue_action, Expansion18PlusConfirmAction(this)
        )
        builder.a(
            android.R.string.no, CancelDismissAction
        )
    }
}
