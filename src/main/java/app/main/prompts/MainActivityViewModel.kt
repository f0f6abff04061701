/*
 * Holds the player's name, and setName copies any CharSequence into it as a String.
 */
package app.main.prompts

import app.base.BaseViewModel

data class MainActivityViewModel(
    @JvmField
   
    var name: String
) : BaseViewModel() {
    constructor() : this("")

    fun setName(text: CharSequence) {
        name = text.toString()
    }
}
