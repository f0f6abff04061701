/*
 * Shifts a label's x by step times scale; step 3 and scale 2 move it 6 pixels.
 */
package app.background

import android.widget.TextView

internal class MoveTextTask(
    private val label: TextView,
    private val step: Int,
    private val scale: Int
) : Runnable {
    override fun run() {
        label.x += (step * scale)
    }
}
