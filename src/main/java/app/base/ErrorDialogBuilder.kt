/*
 * Alert setup that adds an OK button, which finishes the host activity when pressed.
 */
package app.base

class ErrorDialogBuilder(private val host: ConnectedActivity)
    : (org.jetbrains.anko.AlertBuilder<*>) -> Unit
{
    override fun invoke(builder: org.jetbrains.anko.AlertBuilder<*>) {
        builder.positiveButton(android.R.string.ok) {
            host.finish()
        }
    }
}
