/*
 * Produces a new NsdRegistrationListener on every call; the shared instance is one factory object.
 */
package app.base

class NsdRegistrationListenerFactory : () -> NsdRegistrationListener {
    override fun invoke(): NsdRegistrationListener = NsdRegistrationListener()

    companion object {
        val instance = NsdRegistrationListenerFactory()
    }
}
