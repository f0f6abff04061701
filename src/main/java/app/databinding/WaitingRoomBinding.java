/*
 * Binds the waiting room screen to a PlayersInfoModel and a ViewActionListener base view.
 * setPlayersInfo and setBaseView store their values and set dirty bits, and observed changes on
 * the model or on either team list set bits through onFieldChange. executeBindings then derives
 * visibilities from the host, ready and can-start state and fills the name and message texts. It
 * also registers the two team lists as local fields 0 and 1 and rebuilds each team's rows through
 * BindingAdapters.bindRows. The start button's click reaches handleClick, which passes the model
 * to the base view.
 */
package app.databinding;

import android.app.Activity;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableList;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.base.ViewActionListener;
import app.lobby.players.PlayersInfoModel;
import app.ui.listeners.ClickForwarder;

import com.google.android.gms.ads.AdView;
import com.google.android.material.button.MaterialButton;
import com.evriren.codehackers.MainApplication;
import com.evriren.codehackers.R;

import kotlin.text.StringsKt;

/**
 * Binds the waiting room layout. Dirty bits: 0x1 team 1 players, 0x2 team 2 players, 0x4 players
 * info, 0x8 base view, 0x10 full rebind. Local field ids 0, 1 and 2 watch the team 1 players, the
 * team 2 players and the players info.
 */
public class WaitingRoomBinding extends WaitingRoomBaseBinding implements ClickForwarder.ClickHandler {
    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps the ids of views without binding expressions to slots 10 through 13.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final View.OnClickListener mCallback2;
    /**
     * Holds the team 1 list passed to bindRows on the last pass, which is given back as the
     * previous list on the next one; it is null before the first pass.
     */
    @Nullable
    public ObservableList<PlayersInfoModel.PlayerModel> mTeam1PlayersList;
    /**
     * Row layout shared by both teams; it is zero until a pass rebuilds rows, then
     * R.layout.row_player.
     */
    public int mRowLayout;
    @Nullable
    public ViewActionListener mRowListener;
    @NonNull
    public final ConstraintLayout rootView;
    /**
     * Starts with every bit set until the constructor's invalidateAll replaces it with 0x10.
     */
    public long mDirtyFlags = -1;
    @NonNull
    public final TextView userNameText;
    @Nullable
    public ObservableList<PlayersInfoModel.PlayerModel> mTeam2PlayersList;
    @NonNull
    public final LinearLayout team1Section;
    @NonNull
    public final TextView gameManagerNameText;
    @NonNull
    public final LinearLayout team2Section;
    @NonNull
    public final LinearLayout team1PlayersContainer;
    @NonNull
    public final LinearLayout team2PlayersContainer;

    static {
        sViewsWithIds.put(R.id.loadingSpinner, 10);
        sViewsWithIds.put(R.id.contentView, 11);
        sViewsWithIds.put(R.id.bottomBarrier, 12);
        sViewsWithIds.put(R.id.adView, 13);
    }

    public WaitingRoomBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }

    private WaitingRoomBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 3
                , (AdView) bindings[13]
                , (Barrier) bindings[12]
                , (MaterialButton) bindings[9]
                , (LinearLayout) bindings[11]
                , (ProgressBar) bindings[10]
                , (TextView) bindings[8]
                , (TextView) bindings[7]
        );
        // startButton, balanceTeamsText and messageText come from the superclass constructor's
        // arguments, so their tags can only be cleared after super returns.
        this.startButton.setTag(null);
        this.rootView = (ConstraintLayout) bindings[0];
        this.rootView.setTag(null);
        this.userNameText = (TextView) bindings[1];
        this.userNameText.setTag(null);
        this.team1Section = (LinearLayout) bindings[2];
        this.team1Section.setTag(null);
        this.gameManagerNameText = (TextView) bindings[3];
        this.gameManagerNameText.setTag(null);
        this.team2Section = (LinearLayout) bindings[4];
        this.team2Section.setTag(null);
        this.team1PlayersContainer = (LinearLayout) bindings[5];
        this.team1PlayersContainer.setTag(null);
        this.team2PlayersContainer = (LinearLayout) bindings[6];
        this.team2PlayersContainer.setTag(null);
        this.balanceTeamsText.setTag(null);
        this.messageText.setTag(null);
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        // Source id 1 comes back to handleClick, which does not read it.
        this.mCallback2 = new ClickForwarder(this, 1);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (1 == variableId) {
            setBaseView((ViewActionListener) variable);
        } else if (3 == variableId) {
            setPlayersInfo((PlayersInfoModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, @Nullable Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                // Fields 0 and 1 are registered in executeBindings when the team lists are read;
                // field 2 is registered in setPlayersInfo.
                return onTeam1PlayersChanged((ObservableList<PlayersInfoModel.PlayerModel>) object, fieldId);
            case 1:
                return onTeam2PlayersChanged((ObservableList<PlayersInfoModel.PlayerModel>) object, fieldId);
            case 2:
                return onPlayersInfoChanged((PlayersInfoModel) object, fieldId);
        }
        return false;
    }

    public final boolean onTeam1PlayersChanged(ObservableList<PlayersInfoModel.PlayerModel> TeamOnePlayers, int fieldId) {
        // List observers report every add, remove or change with field id 0, so any edit to the
        // team 1 list marks 0x1.
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    public final boolean onTeam2PlayersChanged(ObservableList<PlayersInfoModel.PlayerModel> TeamTwoPlayers, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    public final boolean onPlayersInfoChanged(PlayersInfoModel playersInfo, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                // Only a whole-object change (field id 0) on the model marks 0x4; single-property
                // notifications return false.
                this.mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }


    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x10 alone reaches every block, because each mask in executeBindings includes it.
            mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public void setBaseView(ViewActionListener BaseView) {
        // The base view is not observed; only this setter marks 0x8.
        this.baseView = BaseView;
        synchronized (this) {
            // 0x8 falls in masks 0x1d, 0x1c and 0x1e, so both row lists and the message are
            // rebuilt, but the 0x14 visibility block is not.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ViewActionListener baseView = this.baseView;
        PlayersInfoModel playersInfo = this.playersInfo;
        // These defaults apply when a block is skipped or the model is null; 0 equals
        // View.VISIBLE.
        String gameManagerName = null;
        ObservableList<PlayersInfoModel.PlayerModel> team1PlayersValue = null;
        ObservableList<PlayersInfoModel.PlayerModel> team2PlayersValue = null;
        String waitingMessageText = null;
        String userName = null;
        int messageVisibility = 0;
        int balanceTeamsVisibility = 0;
        int teamSectionsVisibility = 0;
        boolean teamsBalanced = false;
        int startButtonVisibility = 0;
        // Each mask combines source bits. For example, 0x1d is list 0x1 + model 0x4 + base view
        // 0x8 + full 0x10. A change to the team 1 list alone (0x1) rebuilds only its player rows,
        // while setPlayersInfo (0x4) reaches every block.
        if ((dirtyFlags & 0x1fL) != 0) {
            if ((dirtyFlags & 0x1dL) != 0) {
                if (playersInfo != null) {
                    team1PlayersValue = playersInfo.getTeamOnePlayers();
                }
                // Moves the field-0 observer to the current team 1 list; when the model is null
                // this passes null and stops watching the old list.
                updateRegistration(0, team1PlayersValue);
            }
            // With no model the message stays null and is cleared below. If the base view is not
            // an Activity or the manager name is blank, the message is empty; otherwise it is the
            // formatted string with that name.
            if ((dirtyFlags & 0x1cL) != 0 && playersInfo != null) {
                Activity activity = baseView instanceof Activity ? (Activity) baseView : null;
                waitingMessageText = "";
                if (activity != null) {
                    String text = !StringsKt.isBlank(playersInfo.getGameManagerName()) ? activity.getString(R.string.waiting_for_x_to_start_game, playersInfo.getGameManagerName()) : "";
                    if (text != null) {
                        waitingMessageText = text;
                    }
                }
            }

            // 0x14 is the model bit plus the full-rebind bit, so a team list change or a new base
            // view alone leaves these values untouched.
            if ((dirtyFlags & 0x14L) != 0) {
                boolean isHost = false;
                boolean isReady = false;
                boolean canStartGame = false;
                if (playersInfo != null) {
                    // Host status and user name come from app-wide state and are read only when a
                    // model is set.
                    isHost = MainApplication.Companion.isHost();
                    isReady = playersInfo.isReady();
                    userName = MainApplication.Companion.getUserName();
                    if (userName == null) {
                        userName = "";
                    }
                    teamsBalanced = playersInfo.isTeamsBalanced();
                    canStartGame = playersInfo.getCanStartGame();
                    gameManagerName = playersInfo.getGameManagerName();
                }

                // these extra flag bits only record the branch taken; nothing reads them
                if (isHost) {
                    dirtyFlags |= 0x400L;
                    dirtyFlags |= 0x1000L;
                } else {
                    dirtyFlags |= 0x200L;
                    dirtyFlags |= 0x800L;
                }
                if (isReady) {
                    dirtyFlags |= 0x40L;
                } else {
                    dirtyFlags |= 0x20L;
                }
                if (canStartGame) {
                    dirtyFlags |= 0x100L;
                } else {
                    dirtyFlags |= 0x80L;
                }

                // Example: a host whose model reports ready but not able to start gets message
                // GONE, team sections VISIBLE, balance text VISIBLE and start button VISIBLE. With
                // a null model all flags stay false: message VISIBLE, sections GONE, balance
                // VISIBLE, start GONE.
                messageVisibility = isHost ? View.GONE : View.VISIBLE;

                // Both team sections share this one visibility value.
                teamSectionsVisibility = isReady ? View.VISIBLE : View.GONE;

                balanceTeamsVisibility = canStartGame ? View.GONE : View.VISIBLE;

                startButtonVisibility = isHost ? View.VISIBLE : View.GONE;
            }

            if ((dirtyFlags & 0x1eL) != 0) {
                if (playersInfo != null) {
                    team2PlayersValue = playersInfo.getTeamTwoPlayers();
                }
                // Works as field 0 above, for the team 2 list.
                updateRegistration(1, team2PlayersValue);
            }
        }

        if ((dirtyFlags & 0x14L) != 0) {
            // The start button's enabled state follows teamsBalanced, while whether it shows
            // follows host status; the two are set independently.
            this.startButton.setEnabled(teamsBalanced);
            this.startButton.setVisibility(startButtonVisibility);
            // userName is empty when the app has no name and a model is set, and null when no
            // model is set.
            TextViewBindingAdapter.setText(this.userNameText, userName);
            this.team1Section.setVisibility(teamSectionsVisibility);
            TextViewBindingAdapter.setText(this.gameManagerNameText, gameManagerName);
            this.team2Section.setVisibility(teamSectionsVisibility);
            this.balanceTeamsText.setVisibility(balanceTeamsVisibility);
            this.messageText.setVisibility(messageVisibility);
        }

        if ((dirtyFlags & 0x10L) != 0) {
            // The click listener is set only on a full rebind.
            this.startButton.setOnClickListener(mCallback2);
        }

        long team1PlayersDirty = dirtyFlags & 0x1dL;
        if (team1PlayersDirty != 0) {
            // Passes the previously bound list, layout and listener, then the new ones. With only
            // 0x1 dirty, this call runs while team 2's rows stay as they are.
            BindingAdapters.bindRows(this.team1PlayersContainer, mTeam1PlayersList, mRowLayout, mRowListener, team1PlayersValue, R.layout.row_player, baseView);
        }

        long team2PlayersDirty = dirtyFlags & 0x1eL;
        if (team2PlayersDirty != 0) {
            BindingAdapters.bindRows(this.team2PlayersContainer, mTeam2PlayersList, mRowLayout, mRowListener, team2PlayersValue, R.layout.row_player, baseView);
        }

        if ((dirtyFlags & 0x1cL) != 0) {
            // 0x1c covers the model, base view and full-rebind bits, the same bits that recompute
            // the message.
            TextViewBindingAdapter.setText(this.messageText, waitingMessageText);
        }

        // remember what was bound so the next pass can diff against it
        if (team1PlayersDirty != 0) {
            this.mTeam1PlayersList = team1PlayersValue;
            this.mRowLayout = R.layout.row_player;
            this.mRowListener = baseView;
        }
        if (team2PlayersDirty != 0) {
            this.mTeam2PlayersList = team2PlayersValue;
            // mRowLayout and mRowListener are shared with team 1; within one pass both assignments
            // write the same values.
            this.mRowLayout = R.layout.row_player;
            this.mRowListener = baseView;
        }
    }

    @Override
    public void setPlayersInfo(PlayersInfoModel PlayersInfo) {
        // Moves the field-2 observer to the new model so its notifyChange calls reach
        // onPlayersInfoChanged.
        updateRegistration(2, PlayersInfo);
        this.playersInfo = PlayersInfo;
        synchronized (this) {
            // 0x4 reaches every block except attaching the click listener, which needs 0x10.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }


    @Override
    public final void handleClick(int sourceId, @NonNull View view) {
        // localize variables for thread safety
        ViewActionListener baseView = this.baseView;
        PlayersInfoModel playersInfo = this.playersInfo;
        boolean baseViewJavaLangObjectNull = (baseView) != (null);
        boolean playersInfoJavaLangObjectNull = (playersInfo) != (null);
        // A click is ignored unless both the base view and the players info are set.
        if (baseViewJavaLangObjectNull && playersInfoJavaLangObjectNull) {
            // The base view receives the clicked button and the whole model.
            baseView.onAction(view, playersInfo);
        }
    }

}
