/*
 * Behaves exactly like FlipViewResetAction: each call flips the held view over.
 */
package app.game.events

import com.wajahatkarim3.easyflipview.EasyFlipView

class FlipViewResetter(private val flipView: EasyFlipView) : () -> Unit {
    override fun invoke() {
        flipView.flipTheView()
    }
}
