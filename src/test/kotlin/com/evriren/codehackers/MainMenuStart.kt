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
    repeat(250) {
        if (request == null) {
            Thread.sleep(20)
            ShadowLooper.idleMainLooper()
            request = shadowOf(main).nextStartedActivityForResult
        }
    }
    assertEquals(9001, request!!.requestCode)
    assertEquals(request!!.intent, shadowOf(main).nextStartedActivity) // kept in both lists
    return request!!
}

/** Starts the main menu as the launcher does, with its sign-in request already taken. */
fun startMainMenu(): ActivityController<MainActivity> =
    Robolectric.buildActivity(MainActivity::class.java).setup().also { awaitSignInRequest(it.get()) }
