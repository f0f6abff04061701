/*
 * Helpers for tests that need a running main menu: startMainMenu runs MainActivity through setup,
 * then awaitSignInRequest polls through awaitUntil, idling the main looper between tries, until a
 * for-result intent has been started. It then takes that intent off the shadow's queues, so later
 * checks of started activities see only what the test itself triggers.
 */
package com.evriren.codehackers

import com.evriren.codehackers.scenes.main.MainActivity
import org.junit.Assert.assertEquals
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowActivity
import org.robolectric.shadows.ShadowLooper

/** Waits for the main menu's one sign-in request (silent sign-in fails here: no Play services) and takes it. */
fun awaitSignInRequest(main: MainActivity): ShadowActivity.IntentForResult {
    var request: ShadowActivity.IntentForResult? = null
    awaitUntil { request = shadowOf(main).nextStartedActivityForResult; request != null }
    assertEquals(9001, request!!.requestCode)
    // The shadow lists a for-result start among the plain starts too, so reading it here empties
    // both queues.
    assertEquals(request!!.intent, shadowOf(main).nextStartedActivity) // kept in both lists
    return request!!
}

/** Lets background work and the main looper run (up to 10 s on a slow machine) until [done]; tells whether it is. */
fun awaitUntil(done: () -> Boolean): Boolean {
    repeat(200) { if (done()) return true; Thread.sleep(50); ShadowLooper.idleMainLooper() }
    return done()
}

/** Starts the main menu as the launcher does, with its sign-in request already taken. */
fun startMainMenu(): ActivityController<MainActivity> =
    Robolectric.buildActivity(MainActivity::class.java).setup().also { awaitSignInRequest(it.get()) }
