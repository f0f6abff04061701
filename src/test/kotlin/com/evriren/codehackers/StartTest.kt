/*
 * Checks that the app starts as the manifest declares: Robolectric's application object is
 * MainApplication and the package's launch intent names MainActivity. An activity started from
 * that intent must then show the title, the name field and the Create and Join buttons, with the
 * title equal to app_name.
 */
package com.evriren.codehackers

import android.widget.TextView
import com.evriren.codehackers.scenes.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class StartTest {
    @Test
    fun appAndLauncherComeUpFromTheManifestWithTheMainMenu() {
        val app = RuntimeEnvironment.getApplication()
        assertTrue(app is MainApplication)
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        assertEquals(MainActivity::class.java.name, launch.component!!.className)

        val activity = Robolectric.buildActivity(MainActivity::class.java, launch).setup().get()
        // Idling the activity's main looper runs anything posted during setup before isShown is
        // checked.
        shadowOf(activity.mainLooper).idle()
        listOf(R.id.title, R.id.nameTextInput, R.id.btnCreateGame, R.id.btnJoin).forEach {
            assertTrue(activity.findViewById<android.view.View>(it).isShown)
        }
        assertEquals(app.getString(R.string.app_name), activity.findViewById<TextView>(R.id.title).text.toString())
    }
}
