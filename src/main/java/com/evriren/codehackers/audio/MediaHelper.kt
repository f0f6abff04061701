/*
 * A singleton whose one call, stopMusic, returns without doing anything.
 */
package com.evriren.codehackers.audio

/** The app's music player. Nothing starts music, so there is nothing to stop. */
object MediaHelper {
    fun stopMusic() {}
}
