/*
 * Each invocation flips the wrapped view once to its other side.
 */
package app.game.events

import com.wajahatkarim3.easyflipview.EasyFlipView

class FlipViewResetAction(private val flipView: EasyFlipView) : () -> Unit {
    override fun invoke() {
        flipView.flipTheView()
    }
}
