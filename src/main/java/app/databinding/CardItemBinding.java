/*
 * Binds one word card of the game grid. Setters store the item, show-card flag or listener and set
 * a bit in dirtyFlags, and executeBindings later consumes those bits to update only the affected
 * views. The item is observed, so its field changes also mark it dirty through onFieldChange. Card
 * and text colours are picked from colour pairs by whether the card is shown, hidden to the viewer
 * or seen with the guess helper, and clicks reach the listener through handleClick.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.base.ViewActionListener;
import app.game.events.GameViewModel;
import app.ui.listeners.ClickForwarder;

import java.lang.ref.WeakReference;

public class CardItemBinding extends CardBindingBase implements ClickForwarder.ClickHandler {

  public static final ViewDataBinding.IncludedLayouts sIncludes = null;

  public static final SparseIntArray sViewsWithIds = null;

  public final FrameLayout cardContainer;
  public final CardView card;
  public final TextView wordText;
  public final View.OnClickListener cardClickListener;

  /**
   * Bit 0x1 marks the item, 0x2 the show-card flag, 0x4 the listener and 0x8 a full rebind. It
   * starts with all bits set until the constructor's invalidateAll narrows it to 0x8.
   */
  public long dirtyFlags = -1;

  public CardItemBinding(DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root, 1);
    // Maps the layout's three tagged views to indexes 0 to 2. Their tags are then cleared, and the
    // root is tagged with this binding so it can be found from the view.
    final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
    this.cardContainer = (FrameLayout) bindings[0];
    this.cardContainer.setTag(null);
    this.card = (CardView) bindings[1];
    this.card.setTag(null);
    this.wordText = (TextView) bindings[2];
    this.wordText.setTag(null);
    root.setTag(androidx.databinding.library.R.id.dataBinding, this);
    cardClickListener = new ClickForwarder(this, 1);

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
      dirtyFlags = 0x8L;
    }
    requestRebind();
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    boolean variableSet = true;
    if (2 == variableId) {
      setShowCard((Boolean) variable);
    }
    else if (1 == variableId) {
      setListener((ViewActionListener) variable);
    }
    else if (3 == variableId) {
      setItem((GameViewModel.RowModel.CellModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setListener(ViewActionListener listener) {
    this.listener = listener;
    synchronized (this) {
      dirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(1);
    super.requestRebind();
  }

  @Override
  public void setShowCard(Boolean showCard) {
    this.showCard = showCard;
    synchronized (this) {
      dirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(2);
    super.requestRebind();
  }

  @Override
  public void setItem(GameViewModel.RowModel.CellModel item) {
    // Observing the item as local field 0 routes its change notifications to onFieldChange, which
    // re-marks bit 0x1 only for field id 0.
    updateRegistration(0, item);
    this.item = item;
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
        return onChangeItem((GameViewModel.RowModel.CellModel) object, fieldId);
    }
    return false;
  }
  public final boolean onChangeItem(GameViewModel.RowModel.CellModel item, int fieldId) {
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
    // The flags are copied and cleared under the lock, so a setter running at the same time marks
    // a fresh bit for the next pass instead of being lost.
    long dirtyFlags = 0;
    synchronized (this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    Boolean showCard = this.showCard;
    String word = null;
    ViewActionListener listener = this.listener;
    GameViewModel.RowModel.CellModel item = this.item;
    int cardVisibility = View.VISIBLE;
    int cardBackgroundColor;
    int wordTextColor;

    // Mask 0xb (item, show-card or full) gates the background, the only value that depends on the
    // show-card flag. For example, a lone setShowCard leaves 0x2, which passes here but fails the
    // 0x9 mask below, so only the background is rewritten.
    if ((dirtyFlags & 0xbL) != 0) {

      // A null flag unboxes to false, so the card is treated as hidden.
      boolean showCardBoolean = ViewDataBinding.safeUnbox(showCard);

      // the colour scheme applies to hidden cards unless the guess helper is active
      if (item != null) {
        GameViewModel parent = item.parentVM != null ? item.parentVM.get() : null;
        // If the flag is false and there is no helper or no reachable parent, the unselected
        // pair's first colour is used. Otherwise a hidden-to-viewer card under the helper still
        // gets it, and every other card gets the first of its own cell colours.
        if (!showCardBoolean && (parent == null || !parent.isPlayerGuessHelper())) {
          cardBackgroundColor = item.getColorScheme().getUnselectedColor().getFirst().intValue();
        }
        else {
          parent = item.parentVM != null ? item.parentVM.get() : null;
          if (parent != null && parent.isPlayerGuessHelper() && item.isHiddenToViewer()) {
            cardBackgroundColor = item.getColorScheme().getUnselectedColor().getFirst().intValue();
          }
          else {
            cardBackgroundColor = item.getCellColors().getFirst().intValue();
          }
        }
      }
      else {
        cardBackgroundColor = 0;
      }

      // Mask 0x9 (item or full) gates the word, text colour and visibility, which don't depend on
      // the show-card flag. A null item leaves the word null, the colour 0 and the card GONE,
      // because itemShouldShowCard stays false.
      if ((dirtyFlags & 0x9L) != 0) {
        boolean itemShouldShowCard = false;

        if (item != null) {
          // read item.isHiddenToViewer() ? item.getColorScheme().getUnselectedColor().getSecond() : item.getCellColors().getSecond()
          wordTextColor = (item.isHiddenToViewer()) ? (item.getColorScheme().getUnselectedColor().getSecond().intValue()) : (item.getCellColors().getSecond().intValue());
          // read item.shouldShowCard
          itemShouldShowCard = item.shouldShowCard;
          // read item.word
          word = item.word;
        }
        else {
          wordTextColor = 0;
        }

        if ((dirtyFlags & 0x9L) != 0) {
          dirtyFlags |= (itemShouldShowCard) ? 0x20L : 0x10L;
        }

        // read item.shouldShowCard ? View.VISIBLE : View.GONE
        if (!itemShouldShowCard) {
          cardVisibility = View.GONE;
        }
      }
      else {
        wordTextColor = 0;
      }
    }
    else {
      wordTextColor = 0;
      cardBackgroundColor = 0;
    }
    if ((dirtyFlags & 0x8L) != 0) {
          this.card.setOnClickListener(cardClickListener);
        }
    // Bit 0x4 on its own updates no view, because the listener is read at click time.
    if ((dirtyFlags & 0x9L) != 0) {
      BindingAdapters.setVisibility(this.card, cardVisibility);
      TextViewBindingAdapter.setText(this.wordText, word);
      this.wordText.setTextColor(wordTextColor);
    }
    if ((dirtyFlags & 0xbL) != 0) {
      this.card.setCardBackgroundColor(cardBackgroundColor);
    }
  }

  @Override
  public final void handleClick(int sourceId , android.view.View callbackArg_0) {
    // Item and listener are read when the click happens, so a listener set after the last binding
    // pass is already used. If the weak parent reference is cleared, the click is dropped.
    GameViewModel.RowModel.CellModel item = this.item;
    ViewActionListener listener = this.listener;

    if (item != null) {
      // only covered cards are forwarded, and not while the guess helper is active
      WeakReference<GameViewModel> parentRef;
      GameViewModel parent;
      boolean canUncover = !item.wasUncovered && (parentRef = item.parentVM) != null && (parent = parentRef.get()) != null && !parent.isPlayerGuessHelper();
      if (canUncover && listener != null) {
        listener.onAction(callbackArg_0, item);
      }
    }
  }
}
