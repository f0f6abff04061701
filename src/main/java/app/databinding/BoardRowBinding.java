/*
 * Binds one board row: its LinearLayout root holds one inflated cell view per item in the row's
 * columns list. Setters store the row or listener, set a dirty bit and request a rebind, and list
 * or row notifications set bits too. executeBindings takes the bits under the lock, points its
 * list watch at the current row's cells and hands old and new values to BindingAdapters.bindRows,
 * which rebuilds cells only when something differs.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableArrayList;
import androidx.databinding.ViewDataBinding;

import app.base.ViewActionListener;
import app.game.events.GameViewModel;

import com.evriren.codehackers.R;

public class BoardRowBinding extends BoardRowBindingBase {

  /**
   * No included layouts and no extra views with ids, so mapBindings returns only the root.
   */
  public static final ViewDataBinding.IncludedLayouts sIncludes = null;

  public static final SparseIntArray sViewsWithIds = null;

  public final LinearLayout root;
  /**
   * previousCells, previousLayoutId and previousListener keep the values from the previous pass.
   * They go to BindingAdapters.bindRows beside the new ones and are then overwritten.
   */
  public ObservableArrayList<GameViewModel.RowModel.CellModel> previousCells;
  public int previousLayoutId;
  public ViewActionListener previousListener;

  /**
   * Bit 0x1 is the cells list, 0x2 row, 0x4 listener and 0x8 a full rebind.
   */
  public long dirtyFlags = -1;

  public BoardRowBinding(DataBindingComponent bindingComponent, View root) {
    // There are two observed slots: slot 0 is the cells list and slot 1 the row.
    super(bindingComponent, root, 2);
    final Object[] bindings = mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds);
    this.root = (LinearLayout) bindings[0];
    this.root.setTag(null);
    // Tagging the root with this binding lets the library find the binding from the view.
    root.setTag(androidx.databinding.library.R.id.dataBinding, this);

    // Sets the full-rebind bit, so the first pass runs with whatever values are set by then.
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
      // Replacing the bits is enough, since 0x8 alone falls under the 0xf mask that reruns
      // everything.
      dirtyFlags = 0x8L;
    }
    requestRebind();
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    boolean variableSet = true;
    // Ids 1 and 3 are the ones BindingAdapters.inflateRows sets; any other id returns false,
    // telling the caller the variable is unknown here.
    if (1 == variableId) {
      setListener((ViewActionListener) variable);
    }
    else if (3 == variableId) {
      setRow((GameViewModel.RowModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setListener(ViewActionListener listener) {
    this.listener = listener;
    synchronized (this) {
      dirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(1);
    super.requestRebind();
  }

  public void setRow(GameViewModel.RowModel row) {
    // Slot 1 watches the row itself, and executeBindings moves slot 0 to its cells.
    updateRegistration(1, row);
    this.row = row;
    synchronized (this) {
      dirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(3);
    super.requestRebind();
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Slot 0 is the cells list and slot 1 the row; a change from any other slot is ignored.
    switch (localFieldId) {
      case 0 :
        return onChangeCells((ObservableArrayList<GameViewModel.RowModel.CellModel>) object, fieldId);
      case 1 :
        return onChangeRow((GameViewModel.RowModel) object, fieldId);
    }
    return false;
  }
  public final boolean onChangeCells(ObservableArrayList<GameViewModel.RowModel.CellModel> cells, int fieldId) {
    // Only field id 0 marks the cells dirty; returning true asks the library for a rebind.
    if (fieldId == 0) {
      synchronized (this) {
          dirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  public final boolean onChangeRow(GameViewModel.RowModel row, int fieldId) {
    if (fieldId == 0) {
      synchronized (this) {
          dirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }

  @Override
  public void executeBindings() {
    long dirtyFlags = 0;
    synchronized (this) {
      // Copying and clearing under the lock means a change that arrives during the pass sets fresh
      // bits for the next one.
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    ObservableArrayList<GameViewModel.RowModel.CellModel> cells = null;
    ViewActionListener listener = this.listener;
    GameViewModel.RowModel row = this.row;

    // Mask 0xf means any change reruns the pass with all current values.
    if ((dirtyFlags & 0xfL) != 0) {



        if (row != null) {
          // read row.columns
          cells = row.columns;
        }
      // Slot 0 is pointed at the current row's cells, so edits to that list set 0x1. A null
      // row leaves cells null and drops the watch.
      updateRegistration(0, cells);
    }
    int cellGameBoard = 0;
    if ((dirtyFlags & 0xfL) != 0) {

      cellGameBoard = R.layout.cell_game_board ;
      // For example, when an item is added to the current cells, bit 0x1 reruns this pass with the
      // same list, layout and listener as last time, so bindRows returns at once; the rows were
      // already rebuilt by the list's RowsChangedCallback.
      BindingAdapters.bindRows(this.root, this.previousCells, this.previousLayoutId, this.previousListener, cells, cellGameBoard, listener);
    }
    if ((dirtyFlags & 0xfL) != 0) {

        // These are saved after the call so the next pass hands them over as the previous values.
        this.previousCells = cells;
        this.previousLayoutId = cellGameBoard;
        this.previousListener = listener;
    }
  }
}
