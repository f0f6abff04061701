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
 * Only the close button, title and message are kept. The other constructor views are accepted but
 * not stored.
 */
public abstract class GameStatusBaseBinding extends ViewDataBinding {
  public final MaterialButton closeButton;

  public final TextView titleText;

  public final TextView messageText;

  /**
   * Both variables stay null until their setters run, so their users must tolerate null.
   */
  public ViewActionListener baseView;

  public PlayersInfoModel cardModel;

  public GameStatusBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AdView adView, Barrier barrier, MaterialButton closeButton, LinearLayout containerLayout,
      ProgressBar loadingSpinner, TextView titleText, TextView messageText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.closeButton = closeButton;
    this.titleText = titleText;
    this.messageText = messageText;
  }

  /**
   * Setting either variable should schedule a rebind, so the status card reflects the new value.
   */
  public abstract void setBaseView(ViewActionListener baseView);

  public abstract void setCardModel(PlayersInfoModel cardModel);
}
