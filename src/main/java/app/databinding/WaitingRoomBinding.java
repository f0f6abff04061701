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
 * Binds the waiting room layout. Dirty bits: 0x1 players list, 0x2 spectators list, 0x4 card
 * model, 0x8 base view, 0x10 full rebind. Local field ids 0, 1 and 2 watch the players list, the
 * spectators list and the card model.
 */
public class WaitingRoomBinding extends GameStatusBaseBinding implements ClickForwarder.ClickHandler {
    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final View.OnClickListener mCallback2;
    @Nullable
    public ObservableList<PlayersInfoModel.PlayerModel> mPlayersList;
    public int mRowLayout;
    @Nullable
    public ViewActionListener mRowListener;
    @NonNull
    public final ConstraintLayout rootView;
    /**
     * Starts with every bit set. The constructor's invalidateAll then replaces this with just
     * 0x10.
     */
    public long mDirtyFlags = -1;
    @NonNull
    public final TextView statusText;
    @Nullable
    public ObservableList<PlayersInfoModel.PlayerModel> mSpectatorsList;
    @NonNull
    public final LinearLayout playerOneRow;
    @NonNull
    public final TextView playerTwoText;
    @NonNull
    public final LinearLayout playerTwoRow;
    @NonNull
    public final LinearLayout playersContainer;
    @NonNull
    public final LinearLayout spectatorsContainer;

    static {
        // Each value is a slot in the bindings array that the constructor casts. mapBindings is
        // asked for 14 slots, so indices run from 0 to 13.
        sViewsWithIds.put(R.id.loadingSpinner, 10);
        sViewsWithIds.put(R.id.contentView, 11);
        sViewsWithIds.put(R.id.bottomBarrier, 12);
        sViewsWithIds.put(R.id.adView, 13);
    }

    public WaitingRoomBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }

    private WaitingRoomBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 is the number of local observable fields and matches the ids 0 to 2 handled in
        // onFieldChange.
        super(bindingComponent, root, 3
                , (AdView) bindings[13]
                , (Barrier) bindings[12]
                , (MaterialButton) bindings[9]
                , (LinearLayout) bindings[11]
                , (ProgressBar) bindings[10]
                , (TextView) bindings[8]
                , (TextView) bindings[7]
        );
        // Clears a tag that served only to find this view during mapBindings.
        this.closeButton.setTag(null);
        this.rootView = (ConstraintLayout) bindings[0];
        this.rootView.setTag(null);
        this.statusText = (TextView) bindings[1];
        this.statusText.setTag(null);
        this.playerOneRow = (LinearLayout) bindings[2];
        this.playerOneRow.setTag(null);
        this.playerTwoText = (TextView) bindings[3];
        this.playerTwoText.setTag(null);
        this.playerTwoRow = (LinearLayout) bindings[4];
        this.playerTwoRow.setTag(null);
        this.playersContainer = (LinearLayout) bindings[5];
        this.playersContainer.setTag(null);
        this.spectatorsContainer = (LinearLayout) bindings[6];
        this.spectatorsContainer.setTag(null);
        this.titleText.setTag(null);
        this.messageText.setTag(null);
        // Lets the binding be found again from its root view.
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        // Source id 1 is passed to handleClick, which does not read it.
        this.mCallback2 = new ClickForwarder(this, 1);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (1 == variableId) {
            setBaseView((ViewActionListener) variable);
        } else if (3 == variableId) {
            setCardModel((PlayersInfoModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, @Nullable Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onPlayersChanged((ObservableList<PlayersInfoModel.PlayerModel>) object, fieldId);
            case 1:
                return onSpectatorsChanged((ObservableList<PlayersInfoModel.PlayerModel>) object, fieldId);
            case 2:
                return onStateChanged((PlayersInfoModel) object, fieldId);
        }
        return false;
    }

    public final boolean onPlayersChanged(ObservableList<PlayersInfoModel.PlayerModel> BaseViewHolder, int fieldId) {
        // Only field id 0, a whole-object change, marks the bit. Changes to a single property are
        // reported as unhandled.
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    public final boolean onSpectatorsChanged(ObservableList<PlayersInfoModel.PlayerModel> BaseViewHolder, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    public final boolean onStateChanged(PlayersInfoModel cardModel, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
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
            mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public void setBaseView(ViewActionListener BaseView) {
        this.baseView = BaseView;
        synchronized (this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Reads and clears the bits under the lock. A change that arrives during binding sets
            // new bits and schedules another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ViewActionListener baseView = this.baseView;
        PlayersInfoModel cardModel = this.cardModel;
        String playerTwoNameText = null;
        ObservableList<PlayersInfoModel.PlayerModel> PlayersListValue = null;
        ObservableList<PlayersInfoModel.PlayerModel> spectatorsListValue = null;
        String waitingMessageText = null;
        String userName = null;
        int messageVisibility = 0;
        int titleVisibility = 0;
        int playerRowsVisibility = 0;
        boolean showCloseButton = false;
        int closeButtonVisibility = 0;
        // Each mask combines source bits. For example, 0x1d is list 0x1 + model 0x4 + base view
        // 0x8 + full 0x10. A change to the players list alone (0x1) rebuilds only the player rows,
        // while setCardModel (0x4) reaches every block.
        if ((dirtyFlags & 0x1fL) != 0) {
            if ((dirtyFlags & 0x1dL) != 0) {
                if (cardModel != null) {
                    PlayersListValue = cardModel.getTeamOnePlayers();
                }
                // Moves listener field 0 onto the current list. With a null model the previous
                // list is dropped.
                updateRegistration(0, PlayersListValue);
            }
            if ((dirtyFlags & 0x1cL) != 0 && cardModel != null) {
                // The message stays null when there is no model. It becomes "" when the base view
                // is not an Activity or the check on the manager name fails.
                Activity activity = baseView instanceof Activity ? (Activity) baseView : null;
                waitingMessageText = "";
                if (activity != null) {
                    String text = !StringsKt.isBlank(cardModel.getGameManagerName()) ? activity.getString(R.string.waiting_for_x_to_start_game, cardModel.getGameManagerName()) : "";
                    if (text != null) {
                        waitingMessageText = text;
                    }
                }
            }

            if ((dirtyFlags & 0x14L) != 0) {
                boolean isHost = false;
                boolean cardModelIsPlayerOneSet = false;
                boolean cardModelIsHost = false;
                if (cardModel != null) {
                    isHost = MainApplication.Companion.isHost();
                    cardModelIsPlayerOneSet = cardModel.isReady();
                    userName = MainApplication.Companion.getUserName();
                    // A null user name is shown as empty text. With no model, the status text
                    // receives null.
                    if (userName == null) {
                        userName = "";
                    }
                    showCloseButton = cardModel.isTeamsBalanced();
                    cardModelIsHost = cardModel.getCanStartGame();
                    playerTwoNameText = cardModel.getGameManagerName();
                }

                // these extra flag bits only record the branch taken; nothing reads them
                if (isHost) {
                    dirtyFlags |= 0x400L;
                    dirtyFlags |= 0x1000L;
                } else {
                    dirtyFlags |= 0x200L;
                    dirtyFlags |= 0x800L;
                }
                if (cardModelIsPlayerOneSet) {
                    dirtyFlags |= 0x40L;
                } else {
                    dirtyFlags |= 0x20L;
                }
                if (cardModelIsHost) {
                    dirtyFlags |= 0x100L;
                } else {
                    dirtyFlags |= 0x80L;
                }

                // 8 is View.GONE and 0 is View.VISIBLE.
                messageVisibility = isHost ? 8 : 0;

                // Both player rows share this one visibility value.
                playerRowsVisibility = cardModelIsPlayerOneSet ? 0 : 8;

                titleVisibility = cardModelIsHost ? 8 : 0;

                closeButtonVisibility = isHost ? 0 : 8;
            }

            if ((dirtyFlags & 0x1eL) != 0) {
                if (cardModel != null) {
                    spectatorsListValue = cardModel.getTeamTwoPlayers();
                }
                updateRegistration(1, spectatorsListValue);
            }
        }

        if ((dirtyFlags & 0x14L) != 0) {
            this.closeButton.setEnabled(showCloseButton);
            this.closeButton.setVisibility(closeButtonVisibility);
            TextViewBindingAdapter.setText(this.statusText, userName);
            this.playerOneRow.setVisibility(playerRowsVisibility);
            TextViewBindingAdapter.setText(this.playerTwoText, playerTwoNameText);
            this.playerTwoRow.setVisibility(playerRowsVisibility);
            this.titleText.setVisibility(titleVisibility);
            this.messageText.setVisibility(messageVisibility);
        }

        // Runs only on a full rebind, so the same listener is attached once after construction.
        if ((dirtyFlags & 0x10L) != 0) {
            this.closeButton.setOnClickListener(mCallback2);
        }

        long playersDirty = dirtyFlags & 0x1dL;
        if (playersDirty != 0) {
            // Runs before the bound values are stored below, so the call sees the previous list,
            // layout and listener alongside the new ones.
            BindingAdapters.bindRows(this.playersContainer, mPlayersList, mRowLayout, mRowListener, PlayersListValue, R.layout.row_player, baseView);
        }

        long spectatorsDirty = dirtyFlags & 0x1eL;
        if (spectatorsDirty != 0) {
            BindingAdapters.bindRows(this.spectatorsContainer, mSpectatorsList, mRowLayout, mRowListener, spectatorsListValue, R.layout.row_player, baseView);
        }

        if ((dirtyFlags & 0x1cL) != 0) {
            TextViewBindingAdapter.setText(this.messageText, waitingMessageText);
        }

        // remember what was bound so the next pass can diff against it
        if (playersDirty != 0) {
            this.mPlayersList = PlayersListValue;
            this.mRowLayout = R.layout.row_player;
            this.mRowListener = baseView;
        }
        if (spectatorsDirty != 0) {
            this.mSpectatorsList = spectatorsListValue;
            this.mRowLayout = R.layout.row_player;
            this.mRowListener = baseView;
        }
    }

    @Override
    public void setCardModel(PlayersInfoModel CardModel) {
        updateRegistration(2, CardModel);
        this.cardModel = CardModel;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }


    @Override
    public final void handleClick(int sourceId, @NonNull View view) {
        // localize variables for thread safety
        ViewActionListener baseView = this.baseView;
        PlayersInfoModel cardModel = this.cardModel;
        boolean baseViewJavaLangObjectNull = (baseView) != (null);
        boolean cardModelJavaLangObjectNull = (cardModel) != (null);
        // A click is ignored unless both the base view and the card model are set.
        if (baseViewJavaLangObjectNull && cardModelJavaLangObjectNull) {
            cardModel.getSelf();
            baseView.onAction(view, cardModel);
        }
    }

}
