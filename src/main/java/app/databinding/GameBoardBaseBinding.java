/*
 * Abstract data-binding base for the game board layout. The constructor takes the root view and
 * the board's views, passes the binding component, root and local field count to ViewDataBinding,
 * and keeps five views as public fields. Subclasses implement the two setters, which fill
 * mBaseView and mViewModel.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Barrier;
import androidx.databinding.ViewDataBinding;

import com.google.android.gms.ads.AdView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.chip.Chip;
import com.google.android.material.textfield.TextInputLayout;

import app.base.ViewActionListener;
import app.game.events.GameViewModel;

public abstract class GameBoardBaseBinding extends ViewDataBinding {
  public final MaterialButton actionButton;

  public final LinearLayout gameBoard;

  public final TextInputLayout guessLayout;

  public final LinearLayout statusLayout;

  public final AppBarLayout appBarLayout;

  /**
   * Set through setBaseView; GameBoardBinding reads it in executeBindings and passes action clicks
   * to its onAction.
   */
  public ViewActionListener mBaseView;

  public GameViewModel mViewModel;

  /**
   * _localFieldCount is how many observable objects a subclass can register with
   * updateRegistration; GameBoardBinding passes 3.
   */
  public GameBoardBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AdView adView, MaterialButton actionButton, Chip chipRemainingTime, ScrollView contentScrollView,
      LinearLayout gameBoard, FrameLayout gameBoardContainer, TextInputLayout guessLayout,
      LinearLayout gameLogContainer, LinearLayout guessHelpContainer, LinearLayout statusLayout,
      ImageView imgUserTapFeedback, TextView lblCountdown, ProgressBar loadingSpinner,
      AppBarLayout appBarLayout, Barrier topBoardBarrier) {
    super(_bindingComponent, _root, _localFieldCount);
    this.actionButton = actionButton;
    this.gameBoard = gameBoard;
    this.guessLayout = guessLayout;
    this.statusLayout = statusLayout;
    this.appBarLayout = appBarLayout;
  }

  public abstract void setBaseView(ViewActionListener baseView);

  public abstract void setViewModel(GameViewModel viewModel);
}
