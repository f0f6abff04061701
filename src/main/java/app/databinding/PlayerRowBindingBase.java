/*
 * Base of PlayerRowBinding: its setters write listener and player, while executeBindings and
 * handleClick read them; the slot count goes through to ViewDataBinding.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import app.base.ViewActionListener;
import app.lobby.players.PlayersInfoModel;

/**
 * Holds the last listener and player set on the binding, for binding passes and clicks.
 */
public abstract class PlayerRowBindingBase extends ViewDataBinding {

  public PlayerRowBindingBase(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public ViewActionListener listener;

  public PlayersInfoModel.PlayerModel player;
}
