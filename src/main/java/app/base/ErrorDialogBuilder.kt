package app.base

class ErrorDialogBuilder(private val host: ConnectedActivity)
    : (k.a.a.c_2<*>) -> Unit
{
    override fun invoke(builder: k.a.a.c_2<*>) {
        (builder as k.a.a.a.a.c_2).b(android.R.string.ok) {
            // Pressing OK closes the host activity.
            host.finish()
        }
    }
}
