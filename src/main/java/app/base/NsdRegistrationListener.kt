/*
 * Implements Android's NSD registration callbacks with empty bodies, so registration,
 * unregistration and their failures are all ignored.
 */
package app.base

import android.net.nsd.NsdManager
import android.net.nsd.NsdServiceInfo

class NsdRegistrationListener : NsdManager.RegistrationListener {
    override fun onRegistrationFailed(p0: NsdServiceInfo?, p1: Int) {
    }
    override fun onServiceRegistered(p0: NsdServiceInfo?) {
    }
    override fun onServiceUnregistered(p0: NsdServiceInfo?) {
    }
    override fun onUnregistrationFailed(p0: NsdServiceInfo?, p1: Int) {
    }

}
