/*
 * Looks up the launcher intent, loads its activity class by name, drives it through setup, drains
 * the main looper, then renders the decor view into a bitmap and saves it as a PNG.
 */
package com.evriren.codehackers

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLooper
import java.io.File
import java.io.FileOutputStream

/**
 * Starts the app in its host, Robolectric, as a phone would: the application class and the launcher
 * activity named by the manifest; then writes the first screen to target/start-screen.png.
 * Run with the README's start command (`mvn -B test -Dtest=AppStart`); its name matches no test pattern,
 * so the test run leaves it out.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppStart {
    @Test
    fun start() {
        val app = RuntimeEnvironment.getApplication()
        // The !! fails the run at once if the manifest declares no launch intent.
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        @Suppress("UNCHECKED_CAST")
        val activityClass = Class.forName(launch.component!!.className) as Class<Activity>
        val activity = Robolectric.buildActivity(activityClass, launch).setup().get()
        // Draining posted work first lets the drawn screen reflect it.
        ShadowLooper.idleMainLooper()
        val root = activity.window.decorView
        // createBitmap rejects a zero width or height, which a decor view not yet laid out would
        // have; raising each to 1 keeps the call valid.
        val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        // The path is relative to the working directory, and a missing target folder makes
        // FileOutputStream throw.
        val file = File("target/start-screen.png").absoluteFile
        FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("${app.javaClass.simpleName} started ${activityClass.simpleName}; first screen written to $file")
    }

}
