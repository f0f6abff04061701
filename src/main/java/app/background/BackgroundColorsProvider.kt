/*
 * Reads the backgroundWordColors resource array into a new mutable list of color ints, using 0 for
 * entries without a color, and recycles the typed array afterwards.
 */
package app.background

import android.content.Context
import com.evriren.codehackers.R

class BackgroundColorsProvider(private val context: Context) : () -> MutableList<Int> {
    override fun invoke(): MutableList<Int> {
        val colorsArray = context.resources.obtainTypedArray(R.array.backgroundWordColors)
        val colors = (0 until colorsArray.length()).mapTo(mutableListOf()) {
            colorsArray.getColor(it, 0)
        }
        colorsArray.recycle()
        return colors
    }
}
