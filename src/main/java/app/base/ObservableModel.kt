package app.base

/**
 * A model observed by the bindings; notifyChange() refreshes every bound property.
 */
abstract class ObservableModel : ItemAction()
