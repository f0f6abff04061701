/*
 * Animates a field of words on a timer: attaching to a window starts a daemon Timer whose task
 * fires every 40 ms, refreshWords hops to the UI thread and steps each word, and detaching cancels
 * the timer. Words enter through showWord or addWord, and every removal goes through removeView so
 * the listener hears of each one.
 */
package com.evriren.codehackers.views

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import app.background.BackgroundColorsProvider
import app.background.ChildrenProvider
import app.background.MoveTextTask
import app.background.RemoveViewTask
import app.background.WordRefreshTask
import unnamed.BackgroundWordSizeGetter
import java.util.Timer
import kotlin.math.max
import kotlin.random.Random

/**
 * The main menu's root: its layout children fill it, and behind them words drift from left to
 * right; each word that leaves the right edge is removed and reported to the word-destroy listener.
 */
class BackgroundWordView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    private val colors by lazy(BackgroundColorsProvider(context))
    private val maxSize by lazy(BackgroundWordSizeGetter(0, context))
    private val minSize by lazy(BackgroundWordSizeGetter(1, context))
    /**
     * A density of 0.75 truncates to 0 and is raised to 1; a density of 2.625 gives 2.
     */
    private val scale = max(1, resources.displayMetrics.density.toInt())
    private var onWordDestroy: (() -> Unit)? = null
    private var timer: Timer? = null

    fun setOnWordDestroyListener(listener: () -> Unit) {
        onWordDestroy = listener
    }

    /** Adds a word just left of the view, from where it drifts in. */
    fun showWord(word: String) = addLabel(word, null)

    /** Adds a word anywhere across the view. */
    fun addWord(word: String) = addLabel(word, Random.nextInt(max(1, width)).toFloat())

    private fun addLabel(word: String, x: Float?) {
        val label = TextView(context)
        label.text = word
        label.setTextColor(colors.random())
        // The upper bound of nextInt is exclusive, hence maxSize + 1; a minSize above maxSize
        // would make it throw.
        label.setTextSize(TypedValue.COMPLEX_UNIT_PX, Random.nextInt(minSize, maxSize + 1).toFloat())
        // The tag, 1, 2 or 3, stays with the word and goes to MoveTextTask together with scale on
        // every step.
        label.tag = Random.nextInt(1, 4)
        // Measuring first gives the label a size before layout, which the start x and the y range
        // below both need.
        label.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED)
        addView(label, 0)
        label.x = x ?: -label.measuredWidth.toFloat()
        // A label taller than the view, or a view not yet laid out, gets y 0 because the bound is
        // raised to 1.
        label.y = Random.nextInt(max(1, height - label.measuredHeight)).toFloat()
    }

    /** Called from the timer thread: moves every word one step, removing those past the right edge. */
    fun refreshWords() {
        post {
            // filterIsInstance builds a new list, so removing a view inside the loop does not
            // disturb the iteration.
            for (label in ChildrenProvider(this)().filterIsInstance<TextView>()) {
                if (label.x > width) RemoveViewTask(label, this).run()
                else MoveTextTask(label, label.tag as Int, scale).run()
            }
        }
    }

    override fun removeView(view: View?) {
        super.removeView(view)
        onWordDestroy?.invoke()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        timer = Timer(true).apply { schedule(WordRefreshTask(this@BackgroundWordView), 40L, 40L) }
    }

    override fun onDetachedFromWindow() {
        // A cancelled Timer cannot be reused, which is why each attach builds a new one.
        timer?.cancel()
        super.onDetachedFromWindow()
    }
}
