/*
 * Binds the game board layout to a GameViewModel and a ViewActionListener, turning team, turn and
 * guess-help state into labels, colors, visibilities and board rows. Setters and observer
 * callbacks only set bits in mDirtyFlags and request a rebind; executeBindings later takes and
 * clears those bits and recomputes only the groups of views whose inputs are marked. Three
 * observed objects are tracked as local fields: the rows list (0), the current guess help (1) and
 * the view model (2). Input flows back through forwarders built in the constructor, which call
 * handleClick and handleTextChanged; these change the guess-help model or notify the base view.
 */
package app.databinding;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableList;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import kotlin.Pair;
import kotlin.text.StringsKt;

import com.google.android.material.textfield.TextInputEditText;
import com.evriren.codehackers.MainApplication;
import com.evriren.codehackers.R;

import app.base.ViewActionListener;
import app.game.events.GameViewModel;
import app.ui.listeners.ClickForwarder;
import app.ui.listeners.TextChangedForwarder;

public class GameBoardBinding extends GameBoardBaseBinding implements ClickForwarder.ClickHandler,
    TextChangedForwarder.TextChangedHandler {
  public static final ViewDataBinding.IncludedLayouts sIncludes;

  public static final SparseIntArray sViewsWithIds;

  public final LinearLayout rootLayout;

  public final ImageView incrementButton;

  public final View.OnClickListener mCallback8;

  public final View.OnClickListener mCallback5;

  public final TextInputEditText guessInput;

  public final TextView turnText;

  public final TextView statusText;

  public final TextView waitingText;

  public final FrameLayout guessHelpInputContainer;

  public final ImageView decrementButton;

  public final View.OnClickListener mCallback6;

  public final TextViewBindingAdapter.OnTextChanged textWatcher;

  public final TextView wordAmountText;

  /**
   * Rows list, layout id and base view from the last rows pass, given to bindRows as the old
   * values on the next pass.
   */
  public ObservableList<GameViewModel.RowModel> previousRows;

  public int rowLayoutId;

  public ViewActionListener previousBaseView;

  // Dirty bits: 0x1 rows, 0x2 current guess help, 0x4 view model, 0x8 base view, 0x10 everything.
  public long mDirtyFlags = -1L;
  static {
    // No included layouts, so mapBindings gets null for them.
    sIncludes = null;
    // Views that have an id but no binding expression, mapped to slots 14–23 of the bindings
    // array; mapBindings fills slots 0–13 from the layout's binding tags.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.chipRemainingTime, 14);
    sViewsWithIds.put(R.id.contentScrollView, 15);
    sViewsWithIds.put(R.id.loadingSpinner, 16);
    sViewsWithIds.put(R.id.topBoardBarrier, 17);
    sViewsWithIds.put(R.id.gameBoardContainer, 18);
    sViewsWithIds.put(R.id.imgUserTapFeedback, 19);
    sViewsWithIds.put(R.id.guessHelpContainer, 20);
    sViewsWithIds.put(R.id.gameLogContainer, 21);
    sViewsWithIds.put(R.id.lblCountdown, 22);
    sViewsWithIds.put(R.id.adView, 23);
  }

  public GameBoardBinding(DataBindingComponent bindingComponent, View root) {
    // 24 is the number of slots, 0 through 23, that the private constructor reads.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 24, sIncludes, sViewsWithIds));
  }

  private GameBoardBinding(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // 3 observable local fields: 0 rows, 1 current guess help, 2 view model, the same ids
    // onFieldChange switches on.
    super(bindingComponent, root, 3
        , (com.google.android.gms.ads.AdView) bindings[23]
        , (com.google.android.material.button.MaterialButton) bindings[13]
        , (com.google.android.material.chip.Chip) bindings[14]
        , (android.widget.ScrollView) bindings[15]
        , (android.widget.LinearLayout) bindings[5]
        , (android.widget.FrameLayout) bindings[18]
        , (com.google.android.material.textfield.TextInputLayout) bindings[11]
        , (android.widget.LinearLayout) bindings[21]
        , (android.widget.LinearLayout) bindings[20]
        , (android.widget.LinearLayout) bindings[3]
        , (android.widget.ImageView) bindings[19]
        , (android.widget.TextView) bindings[22]
        , (android.widget.ProgressBar) bindings[16]
        , (com.google.android.material.appbar.AppBarLayout) bindings[1]
        , (androidx.constraintlayout.widget.Barrier) bindings[17]
        );
    // Each tagged view has its lookup tag cleared once it has been found.
    this.actionButton.setTag(null);
    this.gameBoard.setTag(null);
    this.guessLayout.setTag(null);
    this.statusLayout.setTag(null);
    this.rootLayout = (android.widget.LinearLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.incrementButton = (android.widget.ImageView) bindings[10];
    this.incrementButton.setTag(null);
    this.guessInput = (com.google.android.material.textfield.TextInputEditText) bindings[12];
    this.guessInput.setTag(null);
    this.turnText = (android.widget.TextView) bindings[2];
    this.turnText.setTag(null);
    this.statusText = (android.widget.TextView) bindings[4];
    this.statusText.setTag(null);
    this.waitingText = (android.widget.TextView) bindings[6];
    this.waitingText.setTag(null);
    this.guessHelpInputContainer = (android.widget.FrameLayout) bindings[7];
    this.guessHelpInputContainer.setTag(null);
    this.decrementButton = (android.widget.ImageView) bindings[8];
    this.decrementButton.setTag(null);
    this.wordAmountText = (android.widget.TextView) bindings[9];
    this.wordAmountText.setTag(null);
    this.appBarLayout.setTag(null);
    // Stores this binding on the root under the library's dataBinding key, so it can be retrieved
    // from the root view later.
    root.setTag(androidx.databinding.library.R.id.dataBinding, this);
    // listeners
    mCallback8 = new ClickForwarder(this, 4);
    textWatcher = new TextChangedForwarder(this, 3);
    mCallback5 = new ClickForwarder(this, 1);
    mCallback6 = new ClickForwarder(this, 2);
    // Marks everything dirty, so the first executeBindings attaches the listeners and fills every
    // view.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x10 lies inside every mask executeBindings checks (0x1d, 0x1e, 0x16, 0x10), so this
        // single bit forces a full pass.
        mDirtyFlags = 16L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, Object variable)  {
    boolean variableSet = true;
    // Variable id 1 is the base view and id 3 the view model; any other id returns false, telling
    // the caller this layout has no such variable.
    if (1 == variableId) {
      setBaseView((ViewActionListener) variable);
    }
    else if (3 == variableId) {
      setViewModel((GameViewModel) variable);
    }
    else {
      variableSet = false;
    }
      return variableSet;
  }

  @Override
  public void setBaseView(ViewActionListener BaseView) {
    this.mBaseView = BaseView;
    synchronized(this) {
      // 0x8 reaches the rows pass (0x1d) and the label pass (0x1e), but not the 0x16 visibility
      // and color pass, which does not read the base view.
      mDirtyFlags |= 0x8L;
    }
    notifyPropertyChanged(1);
    super.requestRebind();
  }

  @Override
  public void setViewModel(GameViewModel ViewModel) {
    // Moves observation of local field 2 to the new view model, so its change notifications arrive
    // at onViewModelChanged.
    updateRegistration(2, ViewModel);
    this.mViewModel = ViewModel;
    synchronized(this) {
      // 0x4 is inside all three data masks, so a new view model recomputes rows, labels,
      // visibilities and texts.
      mDirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(3);
    super.requestRebind();
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // localFieldId is the slot given to updateRegistration. Returning true tells the library that
    // a rebind is needed.
    switch (localFieldId) {
      case 0 :
        return onRowsChanged((ObservableList<GameViewModel.RowModel>) object, fieldId);
      case 1 :
        return onGuessHelpChanged((GameViewModel.GuessHelpModel) object, fieldId);
      case 2 :
        return onViewModelChanged((GameViewModel) object, fieldId);
    }
    return false;
  }
  public final boolean onRowsChanged(ObservableList<GameViewModel.RowModel> Rows, int fieldId) {
    // Only fieldId 0, the whole-object notification, marks the rows dirty; any other property id
    // is ignored and returns false.
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  public final boolean onGuessHelpChanged(GameViewModel.GuessHelpModel GuessHelp, int fieldId) {
    // notifyChange in handleClick arrives here, and 0x2 makes the 0x16 and 0x1e passes run again.
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }
  public final boolean onViewModelChanged(GameViewModel ViewModel, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x4L;
      }
      return true;
    }
    return false;
  }

  @Override
  public void executeBindings() {
    long dirtyFlags;
    // Flags are read and cleared under the lock, so a change that arrives while views are updating
    // sets fresh bits and requests another pass instead of being lost.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0L;
    }
    ViewActionListener baseView = mBaseView;
    GameViewModel viewModel = mViewModel;
    // 0x1d covers full invalidation, base view, view model and rows list; the rows bit 0x1 alone
    // affects nothing else.
    long rowsDirtyFlags = dirtyFlags & 0x1dL;
    int appBarColor;
    int statusLayoutVisibility;
    int guessHelpInputVisibility;
    int incrementVisibility;
    int turnTextColor;
    String turnLabel;
    String waitingLabel;
    String guessHelpLabel;
    String wordAmountLabel;
    int waitingVisibility;
    int decrementVisibility;
    boolean hasGuessHelp;
    String guessHelpText;
    ObservableList<GameViewModel.RowModel> viewModelRows;

    if ((dirtyFlags & 0x1fL) != 0L) {
      if (rowsDirtyFlags != 0L) {
        if (viewModel != null) {
          viewModelRows = viewModel.rows;
        } else {
          viewModelRows = null;
        }
        // The rows list is observed again each time it is read, so changes to whichever list the
        // view model currently holds mark 0x1.
        updateRegistration(0, viewModelRows);
      } else {
        viewModelRows = null;
      }
      // Labels need a view model and depend on base view, view model, guess help or full
      // invalidation (0x1e). With a view model but no base view, this pass throws a
      // NullPointerException.
      if ((dirtyFlags & 0x1eL) != 0L && viewModel != null) {
        if (baseView == null) {
          throw new NullPointerException("baseView");
        }
        // Strings come from the base view only when it is an Activity; otherwise every label is
        // empty.
        Activity activity = baseView instanceof Activity ? (Activity) baseView : null;
        if (activity != null) {
          // A non-helper in the three-player variant always sees you_guess; everyone else sees
          // your_teams_turn or other_teams_turn, depending on whether the current team is the
          // player's team.
          if (viewModel.isThreePlayerVariant && !viewModel.isPlayerGuessHelper()) {
            turnLabel = activity.getString(R.string.you_guess);
          } else if (viewModel.getCurrentTeam() == MainApplication.Companion.getTeam()) {
            turnLabel = activity.getString(R.string.your_teams_turn);
          } else {
            turnLabel = activity.getString(R.string.other_teams_turn);
          }
          if (turnLabel == null) {
            turnLabel = "";
          }
        } else {
          turnLabel = "";
        }
        guessHelpLabel = "";
        if (activity != null) {
          String helpLabel;
          // For example, wordAmount 2 and help "river" give "2 river"; a blank help gives an empty
          // status label.
          if (!StringsKt.isBlank(viewModel.currentGuessHelp.help)) {
            helpLabel = viewModel.currentGuessHelp.wordAmount + " " + viewModel.currentGuessHelp.help;
          } else {
            helpLabel = "";
          }
          if (helpLabel != null) {
            guessHelpLabel = helpLabel;
          }
        }
        if (activity != null) {
          // The other team's turn gives waiting_for_other_team for a helper or outside the
          // three-player variant; otherwise a helper waits for the guess and anyone else waits for
          // the guess help.
          if (viewModel.getCurrentTeam() != MainApplication.Companion.getTeam()
              && (!viewModel.isThreePlayerVariant || viewModel.isPlayerGuessHelper())) {
            waitingLabel = activity.getString(R.string.waiting_for_other_team);
          } else if (viewModel.isPlayerGuessHelper()) {
            waitingLabel = activity.getString(R.string.waiting_for_guess);
          } else {
            waitingLabel = activity.getString(R.string.waiting_for_guess_help);
          }
          if (waitingLabel == null) {
            waitingLabel = "";
          }
        } else {
          waitingLabel = "";
        }
      } else {
        turnLabel = null;
        waitingLabel = null;
        guessHelpLabel = null;
      }
      long viewModelDirtyFlags = dirtyFlags & 0x16L;
      if (viewModelDirtyFlags != 0L) {
        boolean showGuessHelpInput;
        boolean waitingForOthers;
        boolean underWordLimit;
        boolean showStatus;
        boolean canDecrease;
        if (viewModel != null) {
          // The guess-help input, its layout and the action button appear only for a helper on the
          // current team during the HELPERS turn.
          showGuessHelpInput = viewModel.isPlayerGuessHelper()
              && viewModel.getCurrentTeam() == MainApplication.Companion.getTeam()
              && viewModel.getCurrentTurn() == GameViewModel.TurnRole.HELPERS;
          // Equivalent to: not the player's team's turn, or a three-player non-helper while the
          // helpers play. For example, own team, three-player, not a helper, turn HELPERS: the
          // waiting text is shown.
          waitingForOthers = !(viewModel.getCurrentTeam() == MainApplication.Companion.getTeam()
              && (!viewModel.isThreePlayerVariant || viewModel.isPlayerGuessHelper()
                  || viewModel.getCurrentTurn() != GameViewModel.TurnRole.HELPERS));
          appBarColor = viewModel.getAppBarColor();
          // The increment button stays visible while the count is below 20: 19 shows it, 20 hides
          // it.
          underWordLimit = viewModel.currentGuessHelp.wordAmount < 20;
          // The status row shows a non-blank help only on the other team's turn or the guessers'
          // turn.
          showStatus = !StringsKt.isBlank(viewModel.currentGuessHelp.help)
              && (viewModel.getCurrentTeam() != MainApplication.Companion.getTeam()
                  || viewModel.getCurrentTurn() == GameViewModel.TurnRole.GUESSERS);
          canDecrease = viewModel.hasGuessHelpWords();
          hasGuessHelp = !StringsKt.isBlank(viewModel.currentGuessHelp.help);
          Pair textColors;
          // Opponent colors are used when the other team plays and the player is a helper or
          // outside the three-player variant. The Pair's second element becomes the turn text
          // color, or 0 (fully transparent) when it is missing.
          if ((!viewModel.isThreePlayerVariant || viewModel.isPlayerGuessHelper())
              && viewModel.getCurrentTeam() != MainApplication.Companion.getTeam()) {
            textColors = viewModel.getOpponentColors();
          } else {
            textColors = viewModel.getPlayerColors();
          }
          if (textColors != null) {
            Integer colorInt = (Integer) textColors.getSecond();
            if (colorInt != null) {
              turnTextColor = colorInt;
            } else {
              turnTextColor = 0;
            }
          } else {
            turnTextColor = 0;
          }
        } else {
          // Without a view model every flag is false, so all these views go GONE and the app bar
          // gets color 0.
          turnTextColor = 0;
          showGuessHelpInput = false;
          waitingForOthers = false;
          appBarColor = 0;
          showStatus = false;
          underWordLimit = false;
          hasGuessHelp = false;
          canDecrease = false;
        }
        dirtyFlags |= showGuessHelpInput ? 0x400L : 0x200L;
        dirtyFlags |= underWordLimit ? 0x1000L : 0x800L;
        dirtyFlags |= showStatus ? 0x40L : 0x20L;
        dirtyFlags |= canDecrease ? 0x4000L : 0x2000L;
        statusLayoutVisibility = showStatus ? View.VISIBLE : View.GONE;
        guessHelpInputVisibility = showGuessHelpInput ? View.VISIBLE : View.GONE;
        decrementVisibility = canDecrease ? View.VISIBLE : View.GONE;
        waitingVisibility = waitingForOthers ? View.VISIBLE : View.GONE;
        dirtyFlags |= waitingForOthers ? 0x80L : 0x100L;
        incrementVisibility = underWordLimit ? View.VISIBLE : View.GONE;
      } else {
        // These defaults are never applied to views. The block that writes them runs under the
        // same 0x16 mask that computes them.
        turnTextColor = 0;
        waitingVisibility = 0;
        guessHelpInputVisibility = 0;
        incrementVisibility = 0;
        statusLayoutVisibility = 0;
        appBarColor = 0;
        decrementVisibility = 0;
        hasGuessHelp = false;
      }
      // The guess help is observed again as local field 1 on each pass, so notifyChange on
      // whichever guess-help object the view model holds marks 0x2.
      if ((dirtyFlags & 0x16L) != 0L) {
        GameViewModel.GuessHelpModel viewModelCurrentGuessHelp;
        if (viewModel != null) {
          viewModelCurrentGuessHelp = viewModel.currentGuessHelp;
        } else {
          viewModelCurrentGuessHelp = null;
        }
        updateRegistration(1, viewModelCurrentGuessHelp);
        if (viewModelCurrentGuessHelp != null) {
          guessHelpText = viewModelCurrentGuessHelp.help;
          int wordAmount = viewModelCurrentGuessHelp.wordAmount;
          // -1 is shown as "0"; 3 shows "3".
          wordAmountLabel = wordAmount != -1 ? String.valueOf(wordAmount) : "0";
        } else {
          guessHelpText = null;
          wordAmountLabel = null;
        }
      } else {
        guessHelpText = null;
        wordAmountLabel = null;
      }
    } else {
      // None of the five input bits is set, so no block below runs.
      turnLabel = null;
      hasGuessHelp = false;
      turnTextColor = 0;
      guessHelpInputVisibility = 0;
      waitingVisibility = 0;
      decrementVisibility = 0;
      guessHelpText = null;
      incrementVisibility = 0;
      viewModelRows = null;
      statusLayoutVisibility = 0;
      appBarColor = 0;
      wordAmountLabel = null;
      guessHelpLabel = null;
      waitingLabel = null;
    }
    // The action button, guess layout and input container share one visibility; the button is
    // enabled only when the help text is not blank.
    if ((dirtyFlags & 0x16L) != 0L) {
      this.actionButton.setEnabled(hasGuessHelp);
      this.actionButton.setVisibility(guessHelpInputVisibility);
      this.guessLayout.setVisibility(guessHelpInputVisibility);
      this.statusLayout.setVisibility(statusLayoutVisibility);
      this.incrementButton.setVisibility(incrementVisibility);
      this.turnText.setTextColor(turnTextColor);
      this.waitingText.setVisibility(waitingVisibility);
      this.guessHelpInputContainer.setVisibility(guessHelpInputVisibility);
      this.decrementButton.setVisibility(decrementVisibility);
      this.appBarLayout.setBackground(new ColorDrawable(appBarColor));
    }
    // Listeners are attached only on a full invalidation; later passes keep the ones already set.
    // Only the on-change callback is given to setTextWatcher.
    if ((dirtyFlags & 0x10L) != 0L) {
      this.actionButton.setOnClickListener(mCallback8);
      this.incrementButton.setOnClickListener(mCallback6);
      TextViewBindingAdapter.setTextWatcher(this.guessInput, null, textWatcher, null, null);
      this.decrementButton.setOnClickListener(mCallback5);
    }
    long rowsChangedFlags = dirtyFlags & 0x1dL;
    if (rowsChangedFlags != 0L) {
      // bindRows receives the values from the previous rows pass next to the new ones.
      BindingAdapters.bindRows(this.gameBoard, this.previousRows, this.rowLayoutId, this.previousBaseView,
          viewModelRows, R.layout.row_game_board, baseView);
    }
    if ((dirtyFlags & 0x16L) != 0L) {
      // When the text differs, setting guessInput's text fires its TextWatchers, including
      // textWatcher, which hands the text to setGuessHelpText.
      TextViewBindingAdapter.setText(this.guessInput, guessHelpText);
      TextViewBindingAdapter.setText(this.wordAmountText, wordAmountLabel);
    }
    // Label texts read the base view, so they use 0x1e rather than 0x16.
    if ((dirtyFlags & 0x1eL) != 0L) {
      TextViewBindingAdapter.setText(this.turnText, turnLabel);
      TextViewBindingAdapter.setText(this.statusText, guessHelpLabel);
      TextViewBindingAdapter.setText(this.waitingText, waitingLabel);
    }
    if (rowsChangedFlags != 0L) {
      // Saved only after bindRows, so the next call sees this pass's values as the old ones.
      this.previousRows = viewModelRows;
      this.rowLayoutId = R.layout.row_game_board;
      this.previousBaseView = baseView;
    }
  }

  @Override
  public final void handleTextChanged(int id, CharSequence text, int start, int before, int count) {
    // Passes the full current text to the view model; the edit is dropped when no view model is
    // set.
    GameViewModel viewModel = mViewModel;
    if (viewModel != null) {
      viewModel.setGuessHelpText(text);
    }
  }

  @Override
  public final void handleClick(int id, View view) {
    switch (id) {
      // Decrement, id 1, runs only while hasGuessHelpWords is true. It changes the count in place
      // on the view model's guess-help object.
      case 1 : {
        GameViewModel viewModel = mViewModel;
        if (viewModel != null && viewModel.hasGuessHelpWords()) {
          GameViewModel.GuessHelpModel currentGuessHelp = viewModel.currentGuessHelp;
          currentGuessHelp.wordAmount--;
          // zero is skipped, -1 follows 1
          if (currentGuessHelp.wordAmount == 0) {
            currentGuessHelp.wordAmount = -1;
          }
          // notifyChange reaches onGuessHelpChanged with fieldId 0 and sets 0x2, so the word
          // count, buttons and labels are bound again.
          currentGuessHelp.notifyChange();
        }
        break;
      }
      // Increment, id 2, runs only while isGuessHelpUnderLimit is true; for example, 2 becomes 3.
      case 2 : {
        GameViewModel viewModel = mViewModel;
        if (viewModel != null && viewModel.isGuessHelpUnderLimit()) {
          GameViewModel.GuessHelpModel currentGuessHelp = viewModel.currentGuessHelp;
          currentGuessHelp.wordAmount++;
          // zero is skipped, 1 follows -1
          if (currentGuessHelp.wordAmount == 0) {
            currentGuessHelp.wordAmount = 1;
          }
          currentGuessHelp.notifyChange();
        }
        break;
      }
      // Action button, id 4: hands the clicked view and the current guess-help object to the base
      // view. Nothing happens when either the base view or the view model is missing.
      case 4 : {
        ViewActionListener baseView = mBaseView;
        GameViewModel viewModel = mViewModel;
        if (baseView != null && viewModel != null) {
          baseView.onAction(view, viewModel.currentGuessHelp);
        }
        break;
      }
    }
  }
}
