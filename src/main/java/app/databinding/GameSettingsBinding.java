/*
 * Connects a settings screen to a GameConfigViewModel in both directions, writing model values
 * into views and turning user input back into model changes. The constructor pulls the views out
 * of the mapped layout, creates one forwarder per input and schedules a first bind with
 * invalidateAll. Setters and change callbacks set bits in dirtyFlags and request a rebind;
 * executeBindings then takes those bits, derives labels, visibilities and spinner positions from
 * the model and writes only the view groups the bits cover. The handle methods, reached through
 * the forwarders by numeric id, change the model, and the confirm click passes a copy of the model
 * to the listener behind the weak reference.
 */
package app.databinding;

import app.base.ItemAction;
import app.base.ViewActionListener;
import app.config.GameConfigViewModel;
import app.ui.listeners.CheckedChangeForwarder;
import app.ui.listeners.ClickForwarder;
import app.ui.listeners.ItemSelectedForwarder;
import app.ui.listeners.TextChangedForwarder;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableArrayList;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.AbsSpinnerBindingAdapter;
import androidx.databinding.adapters.AdapterViewBindingAdapter;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.google.android.gms.ads.AdView;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import java.lang.ref.WeakReference;

import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;

/**
 * Implements all four handler interfaces so that each forwarder built in the constructor can call
 * back into this one object with its own id, and one switch per handler method routes the event to
 * the matching model field.
 */
public class GameSettingsBinding extends GameSettingsBaseBinding implements ItemSelectedForwarder.ItemSelectedHandler, TextChangedForwarder.TextChangedHandler, ClickForwarder.ClickHandler, CheckedChangeForwarder.CheckedChangeHandler {

    /**
     * No included layouts are declared, so mapBindings gets null here and finds every view by
     * binding tag or by the id table below.
     */
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * Views that mapBindings finds by resource id rather than by binding tag, each mapped to its
     * slot in the bindings array.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // The scroll view takes slot 26 and the ad view slot 27, the last two of the 28 slots; the
        // base constructor casts exactly those slots to ScrollView and AdView, so these numbers
        // and those casts must change together.
        sViewsWithIds.put(com.evriren.codehackers.R.id.scrollView, 26);
        sViewsWithIds.put(com.evriren.codehackers.R.id.adView, 27);
    }

    /**
     * Slot 0 of the bindings array, the layout root; it has no bound values or listeners.
     */
    public final ConstraintLayout rootLayout;

    /**
     * Its entries come from the eight-option array built in executeBindings, and its selected
     * position from the model's guessHelpTimeLimit; selections reach handleItemSelected with id 2.
     */
    public final Spinner guessHelpTimeSpinner;

    /**
     * Shown only while canIncreaseTeam1Words() was true at the last model bind; clicks reach
     * handleClick with id 6.
     */
    public final ImageView team1IncreaseButton;

    /**
     * Shown only while team2WordAmount is above 1, matching the floor of 1 that the board size
     * shrink loop also keeps.
     */
    public final ImageView team2DecreaseButton;

    /**
     * Shows team2WordAmount as a plain decimal string, for example "7".
     */
    public final TextView team2WordCountText;

    public final ImageView team2IncreaseButton;

    /**
     * Shown only while badHackerAmount is above 0, so the count cannot be stepped below zero from
     * this button.
     */
    public final ImageView badHackerDecreaseButton;

    public final TextView badHackerCountText;

    /**
     * Shown only while canAddBadHacker() holds; clicks reach handleClick with id 10.
     */
    public final ImageView badHackerIncreaseButton;

    /**
     * Shown only while maxGuessHelpWordAmount is above 1.
     */
    public final ImageView maxGuessDecreaseButton;

    public final TextView maxGuessCountText;

    /**
     * Shown only while maxGuessHelpWordAmount is below 99, so 98 is the last value at which this
     * button can be pressed.
     */
    public final ImageView maxGuessIncreaseButton;

    /**
     * Filled from the model's gameId on model binds; typing goes through the text watcher with id
     * 1 to setGameId.
     */
    public final TextInputEditText gameIdInput;

    /**
     * Checked from the model's randomGuesser field; toggles reach handleCheckedChanged with id 13,
     * which writes the field back.
     */
    public final AppCompatCheckBox randomGuesserCheckBox;

    public final AppCompatCheckBox playersCanPickTeamCheckBox;

    public final AppCompatCheckBox teamsCanSeeOtherTeamCheckBox;

    public final AppCompatCheckBox teamsCanSeeNeutralCheckBox;

    public final AppCompatCheckBox teamsCanSeeBadHackersCheckBox;

    /**
     * Clicks reach handleClick with id 18, which validates the game id and sends the model copy to
     * the listener.
     */
    public final MaterialButton confirmButton;

    /**
     * Receives one row per expansion pack from bindRows, using the row_expansion_pack layout.
     */
    public final LinearLayout expansionPacksContainer;

    /**
     * Its icon flips between the up and down disclosure drawables with shouldShowAdvancedSettings;
     * clicks toggle that flag through id 3.
     */
    public final MaterialButton advancedToggleButton;

    /**
     * Shown or hidden with shouldShowAdvancedSettings through BindingAdapters.setVisibility.
     */
    public final LinearLayout advancedSettingsLayout;

    /**
     * Entries come from the model's gridSizes array, and the selected position from the model's
     * rows and columns as mapped in executeBindings.
     */
    public final Spinner boardSizeSpinner;

    public final ImageView team1DecreaseButton;

    /**
     * Pending-change bits; the setters, the change callbacks, executeBindings and
     * hasPendingBindings touch it inside synchronized(this), so a change made during a bind is
     * kept for the next pass instead of being lost.
     */
    public long dirtyFlags;

    /**
     * The listener fields hold the forwarders created once in the constructor; they are attached
     * to their views only on the initial bind, so they must exist before invalidateAll runs.
     */
    public final View.OnClickListener confirmListener;

    public final AdapterViewBindingAdapter.OnItemSelected guessHelpTimeListener;

    public final View.OnClickListener advancedToggleListener;

    public final View.OnClickListener team1IncreaseListener;

    public final View.OnClickListener team2IncreaseListener;

    public final View.OnClickListener team1DecreaseListener;

    public final AdapterViewBindingAdapter.OnItemSelected boardSizeListener;

    public final TextViewBindingAdapter.OnTextChanged gameIdWatcher;

    public final View.OnClickListener team2DecreaseListener;

    public final CompoundButton.OnCheckedChangeListener randomGuesserListener;

    public final View.OnClickListener badHackerIncreaseListener;

    public final View.OnClickListener badHackerDecreaseListener;

    public final View.OnClickListener maxGuessDecreaseListener;

    public final View.OnClickListener maxGuessIncreaseListener;

    public final CompoundButton.OnCheckedChangeListener playersCanPickTeamListener;

    public final CompoundButton.OnCheckedChangeListener teamsCanSeeBadHackersListener;

    public final CompoundButton.OnCheckedChangeListener teamsCanSeeOtherTeamListener;

    public final CompoundButton.OnCheckedChangeListener teamsCanSeeNeutralListener;

    /**
     * Row layout id last passed to bindRows; it stays 0 until the first pass that binds the list,
     * so bindRows sees 0 as the old layout on that first pass.
     */
    public int expansionPacksLayoutId;

    /** Expansion pack list, row layout and listener that were last bound to the container. */
    public ObservableArrayList<GameConfigViewModel.ExpansionPack> expansionPacks;

    public ViewActionListener expansionPacksListener;

    /**
     * Asks mapBindings for a 28-slot array, enough for slots 0 through 27, which covers the tagged
     * views and the two id-mapped views from sViewsWithIds.
     */
    public GameSettingsBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 28, sIncludes, sViewsWithIds));
    }

    /**
     * Receives the mapped array; the slot index each field reads must match the tag or id that
     * mapBindings used to place that view there.
     */
    private GameSettingsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 matches the two local field ids handled in onFieldChange: 0 for expansion
        // packs and 1 for the model.
        super(bindingComponent, root, 2, (AdView) bindings[27], (TextInputLayout) bindings[1], (ScrollView) bindings[26], (TextView) bindings[9]);
        // Every bit is set until invalidateAll() at the end replaces the flags with exactly the
        // initial-bind bit 8.
        this.dirtyFlags = -1L;
        // gameIdTextInput (slot 1) and team1WordCountText (slot 9) are passed to the base
        // constructor, so they are set there and only have their tags cleared here.
        this.gameIdTextInput.setTag(null);
        // The binding tags on these views were only needed by mapBindings to find them, so each is
        // cleared once the view is stored.
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.team1IncreaseButton = (ImageView) bindings[10];
        this.team1IncreaseButton.setTag(null);
        this.team2DecreaseButton = (ImageView) bindings[11];
        this.team2DecreaseButton.setTag(null);
        this.team2WordCountText = (TextView) bindings[12];
        this.team2WordCountText.setTag(null);
        this.team2IncreaseButton = (ImageView) bindings[13];
        this.team2IncreaseButton.setTag(null);
        this.badHackerDecreaseButton = (ImageView) bindings[14];
        this.badHackerDecreaseButton.setTag(null);
        this.badHackerCountText = (TextView) bindings[15];
        this.badHackerCountText.setTag(null);
        this.badHackerIncreaseButton = (ImageView) bindings[16];
        this.badHackerIncreaseButton.setTag(null);
        this.maxGuessDecreaseButton = (ImageView) bindings[17];
        this.maxGuessDecreaseButton.setTag(null);
        this.maxGuessCountText = (TextView) bindings[18];
        this.maxGuessCountText.setTag(null);
        this.maxGuessIncreaseButton = (ImageView) bindings[19];
        this.maxGuessIncreaseButton.setTag(null);
        this.gameIdInput = (TextInputEditText) bindings[2];
        this.gameIdInput.setTag(null);
        this.randomGuesserCheckBox = (AppCompatCheckBox) bindings[20];
        this.randomGuesserCheckBox.setTag(null);
        this.playersCanPickTeamCheckBox = (AppCompatCheckBox) bindings[21];
        this.playersCanPickTeamCheckBox.setTag(null);
        this.teamsCanSeeOtherTeamCheckBox = (AppCompatCheckBox) bindings[22];
        this.teamsCanSeeOtherTeamCheckBox.setTag(null);
        this.teamsCanSeeNeutralCheckBox = (AppCompatCheckBox) bindings[23];
        this.teamsCanSeeNeutralCheckBox.setTag(null);
        this.teamsCanSeeBadHackersCheckBox = (AppCompatCheckBox) bindings[24];
        this.teamsCanSeeBadHackersCheckBox.setTag(null);
        this.confirmButton = (MaterialButton) bindings[25];
        this.confirmButton.setTag(null);
        this.guessHelpTimeSpinner = (Spinner) bindings[3];
        this.guessHelpTimeSpinner.setTag(null);
        this.expansionPacksContainer = (LinearLayout) bindings[4];
        this.expansionPacksContainer.setTag(null);
        this.advancedToggleButton = (MaterialButton) bindings[5];
        this.advancedToggleButton.setTag(null);
        this.advancedSettingsLayout = (LinearLayout) bindings[6];
        this.advancedSettingsLayout.setTag(null);
        this.boardSizeSpinner = (Spinner) bindings[7];
        this.boardSizeSpinner.setTag(null);
        this.team1DecreaseButton = (ImageView) bindings[8];
        this.team1DecreaseButton.setTag(null);
        this.team1WordCountText.setTag(null);

        // Stores this binding on the root under the library's dataBinding id, so the binding can
        // later be looked up from the root view.
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        // The ids given here must equal the case labels in handleClick, handleItemSelected,
        // handleTextChanged and handleCheckedChanged; for example 9 is the bad hacker decrease and
        // 18 the confirm button.
        randomGuesserListener = new CheckedChangeForwarder(this, 13);
        badHackerDecreaseListener = new ClickForwarder(this, 9);
        teamsCanSeeBadHackersListener = new CheckedChangeForwarder(this, 17);
        boardSizeListener = new ItemSelectedForwarder(this, 4);
        playersCanPickTeamListener = new CheckedChangeForwarder(this, 14);
        badHackerIncreaseListener = new ClickForwarder(this, 10);
        team2DecreaseListener = new ClickForwarder(this, 7);
        advancedToggleListener = new ClickForwarder(this, 3);
        teamsCanSeeOtherTeamListener = new CheckedChangeForwarder(this, 15);
        maxGuessDecreaseListener = new ClickForwarder(this, 11);
        team1IncreaseListener = new ClickForwarder(this, 6);
        guessHelpTimeListener = new ItemSelectedForwarder(this, 2);
        confirmListener = new ClickForwarder(this, 18);
        maxGuessIncreaseListener = new ClickForwarder(this, 12);
        team2IncreaseListener = new ClickForwarder(this, 8);
        teamsCanSeeNeutralListener = new CheckedChangeForwarder(this, 16);
        team1DecreaseListener = new ClickForwarder(this, 5);
        gameIdWatcher = new TextChangedForwarder(this, 1);
        // Replaces the all-ones flags with the initial-bind bit and requests a rebind, so the
        // first executeBindings writes every view group and attaches the listeners.
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        // The flags are copied and cleared under the lock, so bits set by another thread while
        // views are written start a new pass instead of being wiped.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        // Local copies keep one consistent model and reference for the whole pass even if a setter
        // runs meanwhile.
        WeakReference<ViewActionListener> baseViewRef = this.baseViewRef;
        GameConfigViewModel configModel = this.configModel;
        ViewActionListener actionListener;
        String team2WordCountLabel;
        String[] guessHelpTimeOptions;
        boolean teamsCanSeeNeutral;
        int badHackerDecreaseButtonVisibility;
        int boardSizeSelection;
        int advancedSettingsLayoutVisibility;
        String gameId;
        int team1DecreaseButtonVisibility;
        boolean randomGuesser;
        int maxGuessDecreaseButtonVisibility;
        boolean showError;
        String team1WordCountLabel;
        int team2IncreaseButtonVisibility;
        ObservableArrayList expansionPackList;
        int team2DecreaseButtonVisibility;
        boolean playersCanPickTeam;
        String maxGuessCountLabel;
        String[] gridSizes;
        int guessHelpTimeSelection;
        int maxGuessIncreaseButtonVisibility;
        String badHackerCountLabel;
        boolean teamsCanSeeOtherTeam;
        Drawable advancedToggleIcon;
        int team1IncreaseButtonVisibility;
        boolean teamsCanSeeBadHackers;
        int badHackerIncreaseButtonVisibility;
        // Dirty bits are 1 for the expansion pack list, 2 for the model, 4 for the listener
        // reference and 8 for the initial bind from invalidateAll(). 0xf means any of them.
        if ((0xfL & dirtyFlags) != 0L) {
            // The weak reference may be cleared, in which case the rows are bound with a null
            // listener.
            if (baseViewRef != null) {
                actionListener = baseViewRef.get();
            } else {
                actionListener = null;
            }
            // With no model the list is null and updateRegistration below drops any earlier list
            // registration.
            if (configModel != null) {
                expansionPackList = configModel.expansionPacks;
            } else {
                expansionPackList = null;
            }
            // This passes the current list, or null, as local field 0, which onFieldChange
            // routes to onChangeExpansionPacks, setting bit 1.
            updateRegistration(0, expansionPackList);
            // Bits 2 or 8: the model changed or this is the first bind; only then are the
            // model-derived values computed.
            long modelDirty = 0xaL & dirtyFlags;
            if (modelDirty != 0L) {
                boolean canIncreaseBadHackers;
                boolean canIncreaseTeam1;
                int hasBadHackers;
                boolean canIncreaseTeam2;
                int team2OverOne;
                int maxGuessUnderLimit;
                boolean shouldShowAdvancedSettings;
                int team1OverOne;
                int maxGuessOverOne;
                // Each value below is read straight from the model's fields or its can-methods at
                // the time of this pass.
                if (configModel != null) {
                    gridSizes = configModel.gridSizes;
                    // Stored as 1 or 0 so the bad hacker decrease button can be shown only when at
                    // least one bad hacker exists.
                    hasBadHackers = configModel.badHackerAmount > 0 ? 1 : 0;
                    // Maps the stored limit to a spinner position whose label is built further
                    // down; for example 90000 selects position 3, labelled "1" plus the minute
                    // suffix and ", 30" plus the second suffix. Any unlisted value, including 0,
                    // selects position 0, the "None" entry.
                    switch (configModel.guessHelpTimeLimit) {
                        case 30000:
                            guessHelpTimeSelection = 1;
                            break;
                        case 60000:
                            guessHelpTimeSelection = 2;
                            break;
                        case 90000:
                            guessHelpTimeSelection = 3;
                            break;
                        case 120000:
                            guessHelpTimeSelection = 4;
                            break;
                        case 150000:
                            guessHelpTimeSelection = 5;
                            break;
                        case 180000:
                            guessHelpTimeSelection = 6;
                            break;
                        case 300000:
                            guessHelpTimeSelection = 7;
                            break;
                        default:
                            guessHelpTimeSelection = 0;
                            break;
                    }
                    // Decides whether the bad hacker increase button is shown, the same check
                    // handleClick uses before adding one.
                    canIncreaseBadHackers = configModel.canAddBadHacker();
                    shouldShowAdvancedSettings = configModel.shouldShowAdvancedSettings;
                    canIncreaseTeam1 = configModel.canIncreaseTeam1Words();
                    playersCanPickTeam = configModel.playersCanPickTeam;
                    // Map the board size to its position in the board size spinner
                    Pair rowsCols = new Pair<>(configModel.rows, configModel.columns);
                    // Intrinsics.areEqual is a null-safe equals, and two Pairs are equal when both
                    // components are equal, so (4, 3) matches a fresh Pair(4, 3).
                    boolean isFourByThree = Intrinsics.areEqual(rowsCols, new Pair(4, 3));
                    // The positions here must stay in step with handleItemSelected and gridSizes.
                    // Both 4x3 and any pair not listed select position 0.
                    if (!isFourByThree) {
                        if (Intrinsics.areEqual(rowsCols, new Pair(4, 4))) {
                            boardSizeSelection = 1;
                        } else if (Intrinsics.areEqual(rowsCols, new Pair(5, 3))) {
                            boardSizeSelection = 2;
                        } else if (Intrinsics.areEqual(rowsCols, new Pair(5, 4))) {
                            boardSizeSelection = 3;
                        } else if (Intrinsics.areEqual(rowsCols, new Pair(6, 3))) {
                            boardSizeSelection = 4;
                        } else if (Intrinsics.areEqual(rowsCols, new Pair(6, 4))) {
                            boardSizeSelection = 5;
                        } else if (Intrinsics.areEqual(rowsCols, new Pair(7, 3))) {
                            boardSizeSelection = 6;
                        } else if (Intrinsics.areEqual(rowsCols, new Pair(7, 4))) {
                            boardSizeSelection = 7;
                        } else if (Intrinsics.areEqual(rowsCols, new Pair(8, 3))) {
                            boardSizeSelection = 8;
                        } else if (Intrinsics.areEqual(rowsCols, new Pair(8, 4))) {
                            boardSizeSelection = 9;
                        } else if (Intrinsics.areEqual(rowsCols, new Pair(9, 3))) {
                            boardSizeSelection = 10;
                        } else if (Intrinsics.areEqual(rowsCols, new Pair(9, 4))) {
                            boardSizeSelection = 11;
                        } else if (Intrinsics.areEqual(rowsCols, new Pair(10, 3))) {
                            boardSizeSelection = 12;
                        } else if (Intrinsics.areEqual(rowsCols, new Pair(10, 4))) {
                            boardSizeSelection = 13;
                        } else {
                            boardSizeSelection = 0;
                        }
                    } else {
                        boardSizeSelection = 0;
                    }
                    // 1 if the decrease button for guess help words should show; 99 in the next
                    // line is the matching upper cut-off for the increase button.
                    maxGuessOverOne = configModel.maxGuessHelpWordAmount > 1 ? 1 : 0;
                    maxGuessUnderLimit = configModel.maxGuessHelpWordAmount < 99 ? 1 : 0;
                    // Counts are shown as plain decimal text, so a count of 12 becomes "12".
                    team2WordCountLabel = String.valueOf(configModel.team2WordAmount);
                    gameId = configModel.gameId;
                    team1WordCountLabel = String.valueOf(configModel.team1WordAmount);
                    team1OverOne = configModel.team1WordAmount > 1 ? 1 : 0;
                    randomGuesser = configModel.randomGuesser;
                    maxGuessCountLabel = String.valueOf(configModel.maxGuessHelpWordAmount);
                    badHackerCountLabel = String.valueOf(configModel.badHackerAmount);
                    teamsCanSeeOtherTeam = configModel.teamsCanSeeOtherTeam;
                    teamsCanSeeBadHackers = configModel.teamsCanSeeBadHackers;
                    team2OverOne = configModel.team2WordAmount > 1 ? 1 : 0;
                    teamsCanSeeNeutral = configModel.teamsCanSeeNeutral;
                    canIncreaseTeam2 = configModel.canIncreaseTeam2Words();
                    showError = configModel.showError;
                } else {
                    showError = false;
                    teamsCanSeeNeutral = false;
                    boardSizeSelection = 0;
                    team2WordCountLabel = null;
                    gameId = null;
                    team1OverOne = 0;
                    shouldShowAdvancedSettings = false;
                    guessHelpTimeSelection = 0;
                    maxGuessOverOne = 0;
                    badHackerCountLabel = null;
                    teamsCanSeeOtherTeam = false;
                    maxGuessUnderLimit = 0;
                    team2OverOne = 0;
                    team1WordCountLabel = null;
                    gridSizes = null;
                    randomGuesser = false;
                    canIncreaseBadHackers = false;
                    hasBadHackers = 0;
                    playersCanPickTeam = false;
                    canIncreaseTeam2 = false;
                    teamsCanSeeBadHackers = false;
                    maxGuessCountLabel = null;
                    canIncreaseTeam1 = false;
                }
                // The bits added from here on follow which branch each condition took; the view
                // writes further down test only the low four bits.
                if (modelDirty != 0L) {
                    dirtyFlags |= hasBadHackers != 0 ? 8192L : 4096L;
                }
                if ((dirtyFlags & 0xaL) != 0L) {
                    dirtyFlags |= canIncreaseBadHackers ? 512L : 256L;
                }
                if ((0xaL & dirtyFlags) != 0L) {
                    long withShowFlag;
                    long withIconFlag;
                    if (shouldShowAdvancedSettings) {
                        withShowFlag = dirtyFlags | 0x20L;
                        withIconFlag = 2048L;
                    } else {
                        withShowFlag = dirtyFlags | 0x10L;
                        withIconFlag = 1024L;
                    }
                    dirtyFlags = withShowFlag | withIconFlag;
                }
                if ((dirtyFlags & 0xaL) != 0L) {
                    dirtyFlags |= canIncreaseTeam1 ? 32768L : 16384L;
                }
                if ((dirtyFlags & 0xaL) != 0L) {
                    dirtyFlags |= maxGuessOverOne != 0 ? 524288L : 262144L;
                }
                if ((dirtyFlags & 0xaL) != 0L) {
                    dirtyFlags |= maxGuessUnderLimit != 0 ? 128L : 64L;
                }
                if ((dirtyFlags & 0xaL) != 0L) {
                    dirtyFlags |= team1OverOne != 0 ? 2097152L : 1048576L;
                }
                if ((dirtyFlags & 0xaL) != 0L) {
                    dirtyFlags |= team2OverOne != 0 ? 8388608L : 4194304L;
                }
                if ((0xaL & dirtyFlags) != 0L) {
                    dirtyFlags |= canIncreaseTeam2 ? 131072L : 65536L;
                }
                // View.GONE rather than INVISIBLE, so a hidden button gives up its space in the
                // layout.
                badHackerDecreaseButtonVisibility = hasBadHackers != 0 ? View.VISIBLE : View.GONE;
                badHackerIncreaseButtonVisibility = canIncreaseBadHackers ? View.VISIBLE : View.GONE;
                advancedSettingsLayoutVisibility = shouldShowAdvancedSettings ? View.VISIBLE : View.GONE;
                int iconId;
                // The up arrow is shown while the advanced section is open and the down arrow
                // while it is closed.
                if (shouldShowAdvancedSettings) {
                    iconId = com.evriren.codehackers.R.drawable.ic_disclosure_up;
                } else {
                    iconId = com.evriren.codehackers.R.drawable.ic_disclosure_down;
                }
                // Loads the drawable through the toggle button's context.
                advancedToggleIcon = getDrawableFromResource(advancedToggleButton, iconId);
                team1DecreaseButtonVisibility = team1OverOne != 0 ? View.VISIBLE : View.GONE;
                team2IncreaseButtonVisibility = canIncreaseTeam2 ? View.VISIBLE : View.GONE;
                maxGuessIncreaseButtonVisibility = maxGuessUnderLimit != 0 ? View.VISIBLE : View.GONE;
                team2DecreaseButtonVisibility = team2OverOne != 0 ? View.VISIBLE : View.GONE;
                maxGuessDecreaseButtonVisibility = maxGuessOverOne != 0 ? View.VISIBLE : View.GONE;
                team1IncreaseButtonVisibility = canIncreaseTeam1 ? View.VISIBLE : View.GONE;
            } else {
                // Used when only the list or listener bits are set; these placeholders are never
                // written, because the model-value writes below need bit 2 or 8.
                showError = false;
                advancedToggleIcon = null;
                playersCanPickTeam = false;
                team1IncreaseButtonVisibility = 0;
                teamsCanSeeNeutral = false;
                team1WordCountLabel = null;
                team1DecreaseButtonVisibility = 0;
                boardSizeSelection = 0;
                maxGuessCountLabel = null;
                badHackerIncreaseButtonVisibility = 0;
                team2WordCountLabel = null;
                badHackerDecreaseButtonVisibility = 0;
                advancedSettingsLayoutVisibility = 0;
                gameId = null;
                randomGuesser = false;
                gridSizes = null;
                maxGuessDecreaseButtonVisibility = 0;
                guessHelpTimeSelection = 0;
                team2IncreaseButtonVisibility = 0;
                badHackerCountLabel = null;
                teamsCanSeeOtherTeam = false;
                teamsCanSeeBadHackers = false;
                team2DecreaseButtonVisibility = 0;
                maxGuessIncreaseButtonVisibility = 0;
            }
            // The guess help time options are only built when the listener is an activity
            if ((dirtyFlags & 0xeL) != 0L && configModel != null) {
                ViewActionListener listener;
                if (baseViewRef != null) {
                    listener = baseViewRef.get();
                } else {
                    listener = null;
                }
                // Only an AppCompatActivity listener can provide the localized suffixes; any other
                // listener, or a cleared reference, yields null options.
                Activity activity = (AppCompatActivity) (!(listener instanceof AppCompatActivity) ? null : listener);
                if (activity != null) {
                    // Eight labels, one per position in the guessHelpTimeLimit switch above, so
                    // the label at each index names the limit that position stands for.
                    guessHelpTimeOptions = new String[8];
                    // Position 0 is the label for limits the switch does not list.
                    guessHelpTimeOptions[0] = "None";
                    // Each label joins a fixed number with the suffix strings read from the
                    // activity's resources.
                    guessHelpTimeOptions[1] = new StringBuilder("30 ")
                            .append(activity.getString(com.evriren.codehackers.R.string.second_suffix)).toString();
                    guessHelpTimeOptions[2] = new StringBuilder("1 ")
                            .append(activity.getString(com.evriren.codehackers.R.string.minute_suffix)).toString();
                    guessHelpTimeOptions[3] = new StringBuilder("1 ")
                            .append(activity.getString(com.evriren.codehackers.R.string.minute_suffix)).append(", 30 ")
                            .append(activity.getString(com.evriren.codehackers.R.string.second_suffix)).toString();
                    guessHelpTimeOptions[4] = new StringBuilder("2 ")
                            .append(activity.getString(com.evriren.codehackers.R.string.minute_suffix)).toString();
                    guessHelpTimeOptions[5] = new StringBuilder("2 ")
                            .append(activity.getString(com.evriren.codehackers.R.string.minute_suffix)).append(", 30 ")
                            .append(activity.getString(com.evriren.codehackers.R.string.second_suffix)).toString();
                    guessHelpTimeOptions[6] = new StringBuilder("3 ")
                            .append(activity.getString(com.evriren.codehackers.R.string.minute_suffix)).toString();
                    guessHelpTimeOptions[7] = new StringBuilder("5 ")
                            .append(activity.getString(com.evriren.codehackers.R.string.minute_suffix)).toString();
                } else {
                    guessHelpTimeOptions = null;
                }
            } else {
                guessHelpTimeOptions = null;
            }
        } else {
            // None of the low four bits is set, and every write below tests a subset of them, so
            // these defaults are never applied to a view.
            showError = false;
            team1IncreaseButtonVisibility = 0;
            team2WordCountLabel = null;
            actionListener = null;
            expansionPackList = null;
            advancedToggleIcon = null;
            gameId = null;
            guessHelpTimeOptions = null;
            team1WordCountLabel = null;
            maxGuessCountLabel = null;
            gridSizes = null;
            badHackerCountLabel = null;
            maxGuessIncreaseButtonVisibility = 0;
            team2DecreaseButtonVisibility = 0;
            team2IncreaseButtonVisibility = 0;
            badHackerDecreaseButtonVisibility = 0;
            badHackerIncreaseButtonVisibility = 0;
            maxGuessDecreaseButtonVisibility = 0;
            teamsCanSeeOtherTeam = false;
            randomGuesser = false;
            playersCanPickTeam = false;
            teamsCanSeeNeutral = false;
            teamsCanSeeBadHackers = false;
            guessHelpTimeSelection = 0;
            advancedSettingsLayoutVisibility = 0;
            boardSizeSelection = 0;
            team1DecreaseButtonVisibility = 0;
        }
        // The options depend on both the listener and the model, so a new listener reference (bit
        // 4) also rebuilds them. Set before the time selection below, which a new adapter resets.
        if ((0xeL & dirtyFlags) != 0L) {
            // Runs before the selection writes so a newly set adapter is in place when
            // setSelectedItemPosition runs.
            AbsSpinnerBindingAdapter.setEntries(guessHelpTimeSpinner, guessHelpTimeOptions);
        }
        // Model values are written on a model change or the first bind, in one block, so views
        // never mix values from two different model states.
        if ((0xaL & dirtyFlags) != 0L) {
            // Error display on the game id layout follows the model's showError flag.
            gameIdTextInput.setErrorEnabled(showError);
            team1IncreaseButton.setVisibility(team1IncreaseButtonVisibility);
            team2DecreaseButton.setVisibility(team2DecreaseButtonVisibility);
            TextViewBindingAdapter.setText(team2WordCountText, team2WordCountLabel);
            team2IncreaseButton.setVisibility(team2IncreaseButtonVisibility);
            badHackerDecreaseButton.setVisibility(badHackerDecreaseButtonVisibility);
            TextViewBindingAdapter.setText(badHackerCountText, badHackerCountLabel);
            badHackerIncreaseButton.setVisibility(badHackerIncreaseButtonVisibility);
            maxGuessDecreaseButton.setVisibility(maxGuessDecreaseButtonVisibility);
            TextViewBindingAdapter.setText(maxGuessCountText, maxGuessCountLabel);
            maxGuessIncreaseButton.setVisibility(maxGuessIncreaseButtonVisibility);
            // TextViewBindingAdapter.setText skips the write when the text is unchanged, so
            // writing back what the user typed does not move the cursor.
            TextViewBindingAdapter.setText(gameIdInput, gameId);
            // CompoundButtonBindingAdapter.setChecked only changes a box whose state differs,
            // which keeps a redundant write from firing the check listener again.
            CompoundButtonBindingAdapter.setChecked(randomGuesserCheckBox, randomGuesser);
            CompoundButtonBindingAdapter.setChecked(playersCanPickTeamCheckBox, playersCanPickTeam);
            CompoundButtonBindingAdapter.setChecked(teamsCanSeeOtherTeamCheckBox, teamsCanSeeOtherTeam);
            CompoundButtonBindingAdapter.setChecked(teamsCanSeeNeutralCheckBox, teamsCanSeeNeutral);
            CompoundButtonBindingAdapter.setChecked(teamsCanSeeBadHackersCheckBox, teamsCanSeeBadHackers);
            // The position is only changed if it differs from the spinner's current one.
            AdapterViewBindingAdapter.setSelectedItemPosition(guessHelpTimeSpinner, guessHelpTimeSelection);
            advancedToggleButton.setIcon(advancedToggleIcon);
            BindingAdapters.setVisibility(advancedSettingsLayout, advancedSettingsLayoutVisibility);
            // Entries are set before the board size selection for the same reason as the time
            // spinner.
            AbsSpinnerBindingAdapter.setEntries(boardSizeSpinner, gridSizes);
            AdapterViewBindingAdapter.setSelectedItemPosition(boardSizeSpinner, boardSizeSelection);
            team1DecreaseButton.setVisibility(team1DecreaseButtonVisibility);
            TextViewBindingAdapter.setText(team1WordCountText, team1WordCountLabel);
        }
        // Listeners are attached only on the initial bind; later passes leave them in place.
        if ((8L & dirtyFlags) != 0L) {
            team1IncreaseButton.setOnClickListener(team1IncreaseListener);
            team2DecreaseButton.setOnClickListener(team2DecreaseListener);
            team2IncreaseButton.setOnClickListener(team2IncreaseListener);
            badHackerDecreaseButton.setOnClickListener(badHackerDecreaseListener);
            badHackerIncreaseButton.setOnClickListener(badHackerIncreaseListener);
            maxGuessDecreaseButton.setOnClickListener(maxGuessDecreaseListener);
            maxGuessIncreaseButton.setOnClickListener(maxGuessIncreaseListener);
            // Only the on-text-changed callback is supplied; the before and after callbacks and
            // the attribute listener are null.
            TextViewBindingAdapter.setTextWatcher(gameIdInput, null, gameIdWatcher, null, null);
            CompoundButtonBindingAdapter.setListeners(randomGuesserCheckBox, randomGuesserListener, null);
            CompoundButtonBindingAdapter.setListeners(playersCanPickTeamCheckBox, playersCanPickTeamListener, null);
            CompoundButtonBindingAdapter.setListeners(teamsCanSeeOtherTeamCheckBox, teamsCanSeeOtherTeamListener, null);
            CompoundButtonBindingAdapter.setListeners(teamsCanSeeNeutralCheckBox, teamsCanSeeNeutralListener, null);
            CompoundButtonBindingAdapter.setListeners(teamsCanSeeBadHackersCheckBox, teamsCanSeeBadHackersListener, null);
            confirmButton.setOnClickListener(confirmListener);
            AdapterViewBindingAdapter.setOnItemSelectedListener(guessHelpTimeSpinner, guessHelpTimeListener, null, null);
            advancedToggleButton.setOnClickListener(advancedToggleListener);
            AdapterViewBindingAdapter.setOnItemSelectedListener(boardSizeSpinner, boardSizeListener, null, null);
            team1DecreaseButton.setOnClickListener(team1DecreaseListener);
        }
        // Any of the four low bits rebinds the rows, so a model change, a new listener, a list
        // change or the first bind each refresh them.
        long listDirty = dirtyFlags & 0xfL;
        if (listDirty != 0L) {
            // Passes the previously bound list, layout and listener followed by the new ones.
            BindingAdapters.bindRows(expansionPacksContainer, expansionPacks, expansionPacksLayoutId, expansionPacksListener, expansionPackList, com.evriren.codehackers.R.layout.row_expansion_pack, actionListener);
        }
        if (listDirty != 0L) {
            // Records the values just bound, so the next call to bindRows receives them as the old
            // values.
            expansionPacks = expansionPackList;
            expansionPacksLayoutId = com.evriren.codehackers.R.layout.row_expansion_pack;
            expansionPacksListener = actionListener;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return this.dirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            this.dirtyFlags = 8L;
        }

        this.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean handled = true;
        if (1 == variableId) {
            this.setBaseViewRef((WeakReference<ViewActionListener>) variable);
        } else if (3 == variableId) {
            this.setConfigModel((GameConfigViewModel) variable);
        } else {
            handled = false;
        }
        return handled;
    }

    /**
     * Routed from onFieldChange for local field 0; only a change reported with id 0 marks the list
     * dirty and returns true, which lets the library schedule a rebind.
     */
    public final boolean onChangeExpansionPacks(ObservableArrayList<GameConfigViewModel.ExpansionPack> expansionPacks, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags |= 1;
                return true;
            }
        }
        return false;
    }

    /**
     * Routed from onFieldChange for local field 1; only a change reported with id 0 sets bit 2, so
     * a single-property notification with another id does not trigger a rebind from here.
     */
    public final boolean onChangeConfigModel(GameConfigViewModel configurationViewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags |= 2;
                return true;
            }
        }
        return false;
    }

    @Override
    public void setBaseViewRef(WeakReference<ViewActionListener> baseViewRef) {
        this.baseViewRef = baseViewRef;
        synchronized(this) {
            dirtyFlags |= 4;
        }

        this.notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public void setConfigModel(GameConfigViewModel configurationViewModel) {
        // The model is passed as local field 1, which onFieldChange routes to
        // onChangeConfigModel, so later model notifications set bit 2.
        this.updateRegistration(1, configurationViewModel);
        this.configModel = configurationViewModel;
        synchronized(this) {
            dirtyFlags |= 2;
        }

        this.notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int index) {
        switch(localFieldId) {
            case 0:
                return this.onChangeExpansionPacks((ObservableArrayList<GameConfigViewModel.ExpansionPack>) object, index);
            case 1:
                return this.onChangeConfigModel((GameConfigViewModel) object, index);
            default:
                return false;
        }
    }

    @Override
    public final void handleClick(int viewId, View v) {
        GameConfigViewModel model;
        switch (viewId) {
            case 3:
                model = this.configModel;
                if (model != null) {
                    // XOR with true flips the flag, opening a closed advanced section or closing
                    // an open one.
                    model.shouldShowAdvancedSettings ^= true;
                    model.notifyChange();
                }
                return;
            case 5:
                model = this.configModel;
                // The decrement is guarded by the model's check rather than by the button
                // visibility, which still holds if a click arrives before the next bind hides the
                // button.
                if (model != null && model.canDecreaseTeam1Words()) {
                    model.team1WordAmount--;
                    model.notifyChange();
                }
                return;
            case 6:
                model = this.configModel;
                if (model != null && model.canIncreaseTeam1Words()) {
                    model.team1WordAmount++;
                    model.notifyChange();
                }
                return;
            case 7:
                model = this.configModel;
                if (model != null && model.canDecreaseTeam2Words()) {
                    model.team2WordAmount--;
                    model.notifyChange();
                }
                return;
            case 8:
                model = this.configModel;
                if (model != null && model.canIncreaseTeam2Words()) {
                    model.team2WordAmount++;
                    model.notifyChange();
                }
                return;
            case 9:
                model = this.configModel;
                // hasBadHackers() is the guard for removing one, the counterpart to
                // canAddBadHacker() for adding.
                if (model != null && model.hasBadHackers()) {
                    model.badHackerAmount--;
                    model.notifyChange();
                }
                return;
            case 10:
                model = this.configModel;
                if (model != null && model.canAddBadHacker()) {
                    model.badHackerAmount++;
                    model.notifyChange();
                }
                return;
            case 11:
                model = this.configModel;
                if (model != null && model.canDecreaseGuessHelpWords()) {
                    model.maxGuessHelpWordAmount--;
                    model.notifyChange();
                }
                return;
            case 12:
                model = this.configModel;
                if (model != null && model.canIncreaseGuessHelpWords()) {
                    model.maxGuessHelpWordAmount++;
                    model.notifyChange();
                }
                return;
            case 18:
                // Read into a local before validation so the same reference is used for the check
                // and for get().
                WeakReference<ViewActionListener> baseViewRef = this.baseViewRef;
                model = this.configModel;
                // Nothing is sent unless the model accepts the current game id, given the listener
                // reference.
                if (model != null && model.validateGameId(baseViewRef)) {
                    // The listener may have been collected since binding; then the click does
                    // nothing.
                    ViewActionListener listener = baseViewRef.get();
                    if (listener != null) {
                        // Passes every setting, including the selected packs and the advanced
                        // flag, so the action carries a full snapshot of the screen.
                        ItemAction action = model.copy(model.gameId, model.guessHelpTimeLimit, model.rows, model.columns, model.team1WordAmount,
                                model.team2WordAmount, model.badHackerAmount, model.randomGuesser, model.playersCanPickTeam,
                                model.teamsCanSeeOtherTeam, model.teamsCanSeeNeutral, model.teamsCanSeeBadHackers,
                                model.maxGuessHelpWordAmount, model.selectedPacks, model.shouldShowAdvancedSettings);
                        // Marks the copy as an update before handing it to the listener together
                        // with the clicked view.
                        action.setAction(ItemAction.ActionType.UPDATE);
                        listener.onAction(v, action);
                    }
                }
                return;
            default:
                return;
        }

    }

    @Override
    public final void handleItemSelected(int viewId, AdapterView parent, View view, int position, long id) {
        GameConfigViewModel configModel;
        switch(viewId) {
            case 2:
                configModel = this.configModel;
                if (configModel != null) {
                    // The spinner position is passed as is; the model turns it into a limit.
                    configModel.setGuessHelpTimeLimitIndex(position);
                }

                return;
            case 4:
                configModel = this.configModel;
                if (configModel != null) {
                    // These positions must mirror the rows and columns that executeBindings maps
                    // back to spinner positions, in gridSizes order. Other positions leave rows and
                    // columns as they were.
                    switch(position) {
                        case 0:
                            configModel.rows = 4;
                            configModel.columns = 3;
                            break;
                        case 1:
                            configModel.rows = 4;
                            configModel.columns = 4;
                            break;
                        // Positions above 13 leave the board size as it was, but the shrink loop
                        // and notifyChange below still run.
                        default:
                            break;
                        case 2:
                            configModel.rows = 5;
                            configModel.columns = 3;
                            break;
                        case 3:
                            configModel.rows = 5;
                            configModel.columns = 4;
                            break;
                        case 4:
                            configModel.rows = 6;
                            configModel.columns = 3;
                            break;
                        case 5:
                            configModel.rows = 6;
                            configModel.columns = 4;
                            break;
                        case 6:
                            configModel.rows = 7;
                            configModel.columns = 3;
                            break;
                        case 7:
                            configModel.rows = 7;
                            configModel.columns = 4;
                            break;
                        case 8:
                            configModel.rows = 8;
                            configModel.columns = 3;
                            break;
                        case 9:
                            configModel.rows = 8;
                            configModel.columns = 4;
                            break;
                        case 10:
                            configModel.rows = 9;
                            configModel.columns = 3;
                            break;
                        case 11:
                            configModel.rows = 9;
                            configModel.columns = 4;
                            break;
                        case 12:
                            configModel.rows = 10;
                            configModel.columns = 3;
                            break;
                        case 13:
                            configModel.rows = 10;
                            configModel.columns = 4;
                    }

                    // Shrink the word amounts in turn until they fit on the board
                    int shrinkStep = 0;
                    // The counter counts shrink steps, and step % 3 cycles team
                    // 1, team 2, then bad hackers. Team amounts stop at 1 and bad hackers at 0, so
                    // a step may remove nothing. Example: amounts 8, 7 and 2 with getCellCount() 14
                    // take three steps: team 1 to 7 (total 16), team 2 to 6 (15), bad hackers to 1
                    // (14), and the loop ends.
                    while(configModel.getCellCount() < configModel.team1WordAmount + configModel.team2WordAmount + configModel.badHackerAmount) {
                        switch(shrinkStep % 3) {
                            case 0:
                                if (configModel.team1WordAmount > 1) {
                                    --configModel.team1WordAmount;
                                }
                                break;
                            case 1:
                                if (configModel.team2WordAmount > 1) {
                                    --configModel.team2WordAmount;
                                }
                                break;
                            case 2:
                                if (configModel.badHackerAmount > 0) {
                                    --configModel.badHackerAmount;
                                }
                        }

                        ++shrinkStep;
                    }

                    // Called after every board size selection, even one that changes nothing, so
                    // the next bind re-reads the model and updates counts and button visibilities.
                    configModel.notifyChange();
                }

                return;
            default:
        }
    }

    @Override
    public final void handleTextChanged(int viewId, CharSequence source, int start, int before, int count) {
        GameConfigViewModel configModel = this.configModel;
        if (configModel != null) {
            // No notifyChange follows here, so typing alone does not request a rebind from this
            // method.
            configModel.setGameId(source);
        }

    }

    @Override
    public final void handleCheckedChanged(int viewId, CompoundButton view, boolean isChecked) {
        GameConfigViewModel configModel;
        switch(viewId) {
            case 13:
                configModel = this.configModel;
                if (configModel != null) {
                    // The field is assigned without notifyChange, so the box already showing the
                    // new state is not rebound by this toggle.
                    configModel.randomGuesser = isChecked;
                }
                break;
            case 14:
                configModel = this.configModel;
                if (configModel != null) {
                    configModel.playersCanPickTeam = isChecked;
                }
                break;
            case 15:
                configModel = this.configModel;
                if (configModel != null) {
                    configModel.teamsCanSeeOtherTeam = isChecked;
                }
                break;
            case 16:
                configModel = this.configModel;
                if (configModel != null) {
                    configModel.teamsCanSeeNeutral = isChecked;
                }
                break;
            case 17:
                configModel = this.configModel;
                if (configModel != null) {
                    configModel.teamsCanSeeBadHackers = isChecked;
                }
                break;
            default:
                break;
        }

    }
}
