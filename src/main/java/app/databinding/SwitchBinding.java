/*
 * Binds one expansion-pack switch row. Setters store the pack or listener and set dirty bits, and
 * executeBindings writes the pack's selected state and display name to the switch, attaching the
 * checked-change forwarder only on a full rebind. User toggles come back through
 * handleCheckedChanged, which writes the new state into the pack and may pass the pack to the
 * listener.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.base.ViewActionListener;
import app.config.GameConfigViewModel;
import app.ui.listeners.CheckedChangeForwarder;

import com.google.android.material.switchmaterial.SwitchMaterial;

public class SwitchBinding extends SwitchBindingBase implements CheckedChangeForwarder.CheckedChangeHandler {

  public static final ViewDataBinding.IncludedLayouts sIncludes = null;

  public static final SparseIntArray sViewsWithIds = null;

  public final FrameLayout container;
  public final SwitchMaterial switchView;
  public final CompoundButton.OnCheckedChangeListener checkedListener;

  /**
   * Bit 0x1 marks the pack, 0x2 the listener and 0x4 a full rebind. The listener bit updates no
   * view, since the listener is read when the switch is toggled.
   */
  public long dirtyFlags = -1;

  public SwitchBinding(DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root, 1);
    // Two tagged views, the container and the switch, are mapped to indexes 0 and 1.
    final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
    this.container = (FrameLayout) bindings[0];
    this.container.setTag(null);
    this.switchView = (SwitchMaterial) bindings[1];
    this.switchView.setTag(null);
    root.setTag(androidx.databinding.library.R.id.dataBinding, this);
    checkedListener = new CheckedChangeForwarder(this, 1);

    invalidateAll();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (dirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      dirtyFlags = 0x4L;
    }
    requestRebind();
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    boolean variableSet = true;
    if (1 == variableId) {
      setListener((ViewActionListener) variable);
    }
    else if (3 == variableId) {
      setSwitchItem((GameConfigViewModel.ExpansionPack) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setListener(ViewActionListener listener) {
    this.listener = listener;
    synchronized (this) {
      dirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(1);
    super.requestRebind();
  }

  public void setSwitchItem(GameConfigViewModel.ExpansionPack switchItem) {
    // Observing the pack as local field 0 makes its change notifications re-mark bit 0x1 through
    // onChangeSwitchItem, which accepts only field id 0.
    updateRegistration(0, switchItem);
    this.switchItem = switchItem;
    synchronized (this) {
      dirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(3);
    super.requestRebind();
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onChangeSwitchItem((GameConfigViewModel.ExpansionPack) object, fieldId);
    }
    return false;
  }
  public final boolean onChangeSwitchItem(GameConfigViewModel.ExpansionPack switchItem, int fieldId) {
    if (fieldId == 0) {
      synchronized (this) {
          dirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  @Override
  public void executeBindings() {
    long dirtyFlags = 0;
    synchronized (this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    ViewActionListener listener = this.listener;
    boolean switchItemSelected = false;
    GameConfigViewModel.ExpansionPack switchItem = this.switchItem;
    String switchItemDisplayName = null;

    // Mask 0x5 (pack or full) refreshes the state and label. With a null pack the switch is
    // unchecked and its text set to null.
    if ((dirtyFlags & 0x5L) != 0) {

      if (switchItem != null) {
        // read switchItem.selected
        switchItemSelected = switchItem.selected;
        // read switchItem.displayName
        switchItemDisplayName = switchItem.displayName;
      }
    }
    if ((dirtyFlags & 0x5L) != 0) {
      CompoundButtonBindingAdapter.setChecked(this.switchView, switchItemSelected);
      TextViewBindingAdapter.setText(this.switchView, switchItemDisplayName);
    }
    // On the first pass the checked state is written before the listener is attached, so the
    // initial state doesn't go through handleCheckedChanged.
    if ((dirtyFlags & 0x4L) != 0) {
      CompoundButtonBindingAdapter.setListeners(this.switchView, checkedListener, null);
    }
  }

  @Override
  public final void handleCheckedChanged(int sourceId , android.widget.CompoundButton callbackArg_0, boolean callbackArg_1) {
    ViewActionListener listener = this.listener;
    GameConfigViewModel.ExpansionPack switchItem = this.switchItem;

    boolean switchItemWasBought = false;
    boolean itemListenerJavaLangObjectNull = false;

    itemListenerJavaLangObjectNull = (switchItem) != (null);
    if (itemListenerJavaLangObjectNull) {


      switchItemWasBought = switchItem.wasBought;
      // A bought pack just records the new state without telling the listener. An unbought one is
      // stored and reported only when a listener is set; otherwise its selected field keeps its
      // old value.
      if (switchItemWasBought) {


        switchItem.selected = callbackArg_1;
      }
      else {


        itemListenerJavaLangObjectNull = (listener) != (null);
        if (itemListenerJavaLangObjectNull) {


          switchItem.selected = callbackArg_1;
          listener.onAction(callbackArg_0, switchItem);
        }
      }
    }
  }
}
