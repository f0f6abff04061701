/*
 * Declares the card binding's contract: setters for the cell item, action listener and show-card
 * flag, and public fields holding those values for a subclass to read when binding views and
 * handling clicks.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import app.base.ViewActionListener;
import app.game.events.GameViewModel;

public abstract class CardBindingBase extends ViewDataBinding {

  public CardBindingBase(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setListener(ViewActionListener listener);

  public abstract void setItem(GameViewModel.RowModel.CellModel item);

  public abstract void setShowCard(Boolean value);

  public GameViewModel.RowModel.CellModel item;

  public ViewActionListener listener;

  public Boolean showCard;
}
