// Stand-in for androidx.databinding.ViewDataBinding (data-binding runtime): the base of the app's binding classes.
// Finds the bound views, watches the bound models (holding the binding weakly) and runs the bindings on the main
// thread after a change, never within the call that reported it.
package androidx.databinding;

import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;

import java.lang.ref.WeakReference;

public abstract class ViewDataBinding extends BaseObservable {
    private final View root;
    private final WeakListener[] registrations;
    /**
     * Runs the bindings as soon as it is posted; from API 19 on, the library's rebind first waits
     * until the root view is attached to a window.
     */
    private final Runnable rebind = () -> {
        synchronized (this) {
            pendingRebind = false;
        }
        executePendingBindings();
    };
    private ViewDataBinding containingBinding;
    private boolean pendingRebind;
    private boolean executing;

    /**
     * Ignores the binding component and makes no thread check, while the library keeps the
     * component and throws IllegalStateException on a thread without a Looper.
     */
    protected ViewDataBinding(Object bindingComponent, View root, int localFieldCount) {
        this.root = root;
        this.registrations = new WeakListener[localFieldCount];
    }

    public abstract boolean setVariable(int variableId, Object value);

    protected abstract boolean onFieldChange(int localFieldId, Object object, int fieldId);

    protected abstract void executeBindings();

    public abstract void invalidateAll();

    public abstract boolean hasPendingBindings();

    public View getRoot() {
        return root;
    }

    protected void setContainedBinding(ViewDataBinding binding) {
        if (binding != null) binding.containingBinding = this;
    }

    /**
     * Posts through a main-looper Handler; the library posts through Choreographer and skips the
     * request while a set LifecycleOwner is not yet STARTED.
     */
    protected void requestRebind() {
        if (containingBinding != null) {
            containingBinding.requestRebind();
            return;
        }
        synchronized (this) {
            if (pendingRebind) return;
            pendingRebind = true;
        }
        new Handler(Looper.getMainLooper()).post(rebind);
    }

    public void executePendingBindings() {
        if (containingBinding != null) containingBinding.executePendingBindings();
        else executeBindingsInternal();
    }

    private void executeBindingsInternal() {
        if (executing) {
            requestRebind();
            return;
        }
        if (!hasPendingBindings()) return;
        executing = true;
        try {
            executeBindings();
        } finally {
            executing = false;
        }
    }

    protected static void executeBindingsOn(ViewDataBinding other) {
        other.executeBindingsInternal();
    }

    protected boolean updateRegistration(int localFieldId, Observable observable) {
        return updateRegistration(localFieldId, observable, false);
    }

    protected boolean updateRegistration(int localFieldId, ObservableList observable) {
        return updateRegistration(localFieldId, observable, true);
    }

    /**
     * Only Observable and ObservableList targets can be watched here, whereas the library also
     * watches ObservableMap and LiveData.
     */
    private boolean updateRegistration(int localFieldId, Object target, boolean list) {
        WeakListener old = registrations[localFieldId];
        if (old == null ? target == null : old.target == target) return false;
        if (old != null) old.unregister();
        registrations[localFieldId] = target == null ? null : new WeakListener(this, localFieldId, target, list);
        return true;
    }

    protected static boolean safeUnbox(Boolean boxed) {
        return boxed != null && boxed;
    }

    protected static int getBuildSdkInt() {
        return Build.VERSION.SDK_INT;
    }

    protected static Drawable getDrawableFromResource(View view, int resourceId) {
        return view.getContext().getDrawable(resourceId);
    }

    protected static Object[] mapBindings(DataBindingComponent component, View root, int numBindings,
                                          IncludedLayouts includes, SparseIntArray viewsWithIds) {
        Object[] bindings = new Object[numBindings];
        mapBindings(component, root, bindings, includes, viewsWithIds, true);
        return bindings;
    }

    private static void mapBindings(DataBindingComponent component, View view, Object[] bindings,
                                    IncludedLayouts includes, SparseIntArray viewsWithIds, boolean isRoot) {
        if (view.getTag(androidx.databinding.library.R.id.dataBinding) != null) return;
        String tag = view.getTag() instanceof String ? (String) view.getTag() : null;
        int index = -1;
        if (isRoot && tag != null && tag.startsWith("layout/")) {
            index = Integer.parseInt(tag.substring(tag.lastIndexOf('_') + 1));
        } else if (tag != null && tag.startsWith("binding_")) {
            index = Integer.parseInt(tag.substring("binding_".length()));
        } else if (viewsWithIds != null && view.getId() != View.NO_ID) {
            int slot = viewsWithIds.get(view.getId(), -1);
            if (slot >= 0 && bindings[slot] == null) bindings[slot] = view;
        }
        if (index >= 0 && bindings[index] == null) bindings[index] = view;
        if (!(view instanceof ViewGroup)) return;
        ViewGroup group = (ViewGroup) view;
        String[] includedNames = index >= 0 && includes != null ? includes.layouts[index] : null;
        int nextInclude = 0;
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            // Only a child tagged with _0 is bound as an include, whereas the library binds all
            // root views of an included merge layout together.
            int include = includedNames == null ? -1 : findInclude(includedNames, nextInclude, child.getTag());
            if (include >= 0) {
                nextInclude = include + 1;
                bindings[includes.indexes[index][include]] =
                        DataBindingUtil.bind(component, child, includes.layoutIds[index][include]);
            } else {
                mapBindings(component, child, bindings, includes, viewsWithIds, false);
            }
        }
    }

    /** The position from {@code start} on of the included layout whose root carries {@code tag} ("layout/name_0"). */
    private static int findInclude(String[] names, int start, Object tag) {
        if (!(tag instanceof String) || !((String) tag).startsWith("layout/") || !((String) tag).endsWith("_0")) return -1;
        String name = ((String) tag).substring("layout/".length(), ((String) tag).length() - 2);
        for (int i = start; i < names.length; i++) {
            if (name.equals(names[i])) return i;
        }
        return -1;
    }

    /**
     * Lacks the library's setIncludes, so the arrays are filled by index directly.
     */
    protected static class IncludedLayouts {
        public final String[][] layouts;
        public final int[][] indexes;
        public final int[][] layoutIds;

        public IncludedLayouts(int bindingCount) {
            layouts = new String[bindingCount][];
            indexes = new int[bindingCount][];
            layoutIds = new int[bindingCount][];
        }
    }

    /** Watches one bound model for its binding without keeping the binding alive. */
    private static final class WeakListener extends Observable.OnPropertyChangedCallback {
        final WeakReference<ViewDataBinding> binding;
        final int localFieldId;
        final Object target;
        final boolean list;
        final ObservableList.OnListChangedCallback<ObservableList> listCallback = new ObservableList.OnListChangedCallback<ObservableList>() {
            @Override
            public void onChanged(ObservableList sender) {
                changed(0);
            }

            @Override
            public void onItemRangeChanged(ObservableList sender, int positionStart, int itemCount) {
                changed(0);
            }

            @Override
            public void onItemRangeInserted(ObservableList sender, int positionStart, int itemCount) {
                changed(0);
            }

            @Override
            public void onItemRangeMoved(ObservableList sender, int fromPosition, int toPosition, int itemCount) {
                changed(0);
            }

            @Override
            public void onItemRangeRemoved(ObservableList sender, int positionStart, int itemCount) {
                changed(0);
            }
        };

        @SuppressWarnings("unchecked")
        WeakListener(ViewDataBinding binding, int localFieldId, Object target, boolean list) {
            this.binding = new WeakReference<>(binding);
            this.localFieldId = localFieldId;
            this.target = target;
            this.list = list;
            if (list) ((ObservableList) target).addOnListChangedCallback(listCallback);
            else ((Observable) target).addOnPropertyChangedCallback(this);
        }

        @SuppressWarnings("unchecked")
        void unregister() {
            if (list) ((ObservableList) target).removeOnListChangedCallback(listCallback);
            else ((Observable) target).removeOnPropertyChangedCallback(this);
        }

        @Override
        public void onPropertyChanged(Observable sender, int propertyId) {
            changed(propertyId);
        }

        private void changed(int fieldId) {
            ViewDataBinding b = binding.get();
            if (b == null) {
                unregister();
            } else if (b.registrations[localFieldId] == this && b.onFieldChange(localFieldId, target, fieldId)) {
                b.requestRebind();
            }
        }
    }
}
