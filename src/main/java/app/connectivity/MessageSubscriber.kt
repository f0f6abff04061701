/*
 * Receives each incoming line that ConnectionManager reads from a peer.
 */
package app.connectivity

interface MessageSubscriber {
    fun onMessage(message: String?)
}
