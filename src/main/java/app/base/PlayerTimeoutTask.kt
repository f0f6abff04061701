/*
 * Runs after a player's keep-alives stop: removes the player, notifies the screen, then drops its
 * own pending entry.
 */
package app.base

class PlayerTimeoutTask(private val activity: ConnectedActivity, private val userId: String) : Runnable {

  override fun run() {
    activity.playerList.removePlayer(userId)
    activity.onPlayerRemoved?.invoke()
    activity.pendingPlayerRemovals.remove(userId)
  }
}
