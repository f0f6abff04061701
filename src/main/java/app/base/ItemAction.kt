/*
 * Observable base for list items, with an enum of the action kinds an item view can report.
 */
package app.base

public abstract class ItemAction(
    action: ItemAction.ActionType = ItemAction.ActionType.VIEW
) : androidx.databinding.BaseObservable() {

    public fun setAction(action: ItemAction.ActionType) {
    }

    public enum class ActionType {
        VIEW,
        EDIT,
        CREATE,
        UPDATE,
        DELETE,
        CONTEXT_MENU,
        COPY,
        SHARE
    }

}
