/*
 * Base for the waiting room screen's binding: a subclass passes every view found in the layout to
 * the constructor and implements the setters for the listener and the players model it binds.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.Barrier;
import androidx.databinding.ViewDataBinding;

import com.google.android.gms.ads.AdView;
import com.google.android.material.button.MaterialButton;

import app.base.ViewActionListener;
import app.lobby.players.PlayersInfoModel;

/**
 * Only the start button, balance-teams text and message are kept. The other constructor views are
 * accepted but not stored.
 */
public abstract class WaitingRoomBaseBinding extends ViewDataBinding {
  public final MaterialButton startButton;

  public final TextView balanceTeamsText;

  public final TextView messageText;

  /**
   * Both variables stay null until their setters run, so their users must tolerate null.
   */
  public ViewActionListener baseView;

  /**
   * The players model whose data the waiting room shows once a subclass binds it.
   */
  public PlayersInfoModel playersInfo;

  public WaitingRoomBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AdView adView, Barrier barrier, MaterialButton startButton, LinearLayout containerLayout,
      ProgressBar loadingSpinner, TextView balanceTeamsText, TextView messageText) {
    // _localFieldCount is passed through as the number of observable slots the subclass may
    // register.
    super(_bindingComponent, _root, _localFieldCount);
    this.startButton = startButton;
    this.balanceTeamsText = balanceTeamsText;
    this.messageText = messageText;
  }

  /**
   * Setting either variable should schedule a rebind, so the waiting room reflects the new value.
   */
  public abstract void setBaseView(ViewActionListener baseView);

  public abstract void setPlayersInfo(PlayersInfoModel playersInfo);
}
