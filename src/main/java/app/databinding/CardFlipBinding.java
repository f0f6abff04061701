/*
 * Binds a flip card made of two included copies of one cell layout. setCardState and setGame store
 * their value, set a dirty bit and request a rebind. executeBindings later reads and clears the
 * bits, shows or hides the flip view from the cell's shouldShowCard, and hands the same cell state
 * and listener to both cells. On a full rebind it also fixes cellOne as shown and cellTwo as not
 * shown. Dirty bits are 0x1 card state, 0x2 listener and 0x4 full rebind.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.base.ViewActionListener;
import app.game.events.GameViewModel;

import com.evriren.codehackers.R;
import com.wajahatkarim3.easyflipview.EasyFlipView;

public class CardFlipBinding extends BaseCardFlipBinding {
    /**
     * Three binding slots: slot 0 is the root, which includes the card cell layout twice, into
     * slots 1 and 2.
     */
    public static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(3);
    @Nullable
    public static final SparseIntArray sViewsWithIds;

    @NonNull
    public final CardBindingBase cellOne;
    @NonNull
    public final CardBindingBase cellTwo;
    /**
     * Starts with every bit set; the constructor's invalidateAll then replaces it with 0x4.
     */
    public long mDirtyFlags = -1;

    static {
        sIncludes.layouts[0] = new String[]{"cell_game_board_card", "cell_game_board_card"};
        sIncludes.indexes[0] = new int[]{1, 2};
        sIncludes.layoutIds[0] = new int[]{R.layout.cell_game_board_card, R.layout.cell_game_board_card};
        sViewsWithIds = null;
    }

    public CardFlipBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private CardFlipBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observable slot, local field 0, which is used for cardState.
        super(bindingComponent, root, 1
                , (EasyFlipView) bindings[0]
        );
        this.cardFlip.setTag(null);
        this.cellOne = (CardBindingBase) bindings[1];
        // Registers the included cell binding as a child of this one; cellTwo is registered the
        // same way below.
        setContainedBinding(this.cellOne);
        this.cellTwo = (CardBindingBase) bindings[2];
        setContainedBinding(this.cellTwo);
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (1 == variableId) {
            setGame((ViewActionListener) variable);
        } else if (3 == variableId) {
            setCardState((GameViewModel.RowModel.CellModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, @Nullable Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onCardStateChanged((GameViewModel.RowModel.CellModel) object, fieldId);
        }
        return false;
    }

    public final boolean onCardStateChanged(GameViewModel.RowModel.CellModel CardState, int fieldId) {
        // Only a whole-object change (field id 0) marks the card dirty; a change reported for a
        // single property returns false and leaves the views as they are.
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x1L;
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
        // The card also counts as pending while either included cell still has work.
        if (this.cellOne.hasPendingBindings()) {
            return true;
        }
        if (this.cellTwo.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, because 0x4 alone reaches every block in executeBindings:
            // the masks 0x5, 0x4 and 0x6 all include it.
            mDirtyFlags = 0x4L;
        }
        this.cellOne.invalidateAll();
        this.cellTwo.invalidateAll();
        requestRebind();
    }

    public void setGame(@Nullable ViewActionListener game) {
        this.game = game;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    public void setCardState(@Nullable GameViewModel.RowModel.CellModel CardState) {
        // Moves the field-0 observer from the previous cell model to this one, so its later
        // notifyChange calls reach onCardStateChanged.
        updateRegistration(0, CardState);
        this.cardState = CardState;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ViewActionListener game = this.game;
        int cardStateShouldShowCardVisibleGone = 0;
        boolean cardStateShouldShowCard = false;
        GameViewModel.RowModel.CellModel CardState = this.cardState;

        if ((dirtyFlags & 0x5L) != 0) {
            if (CardState != null) {
                cardStateShouldShowCard = CardState.shouldShowCard;
            }

            // Records which branch was taken in bit 0x10 or 0x8; no later mask in this method
            // tests them.
            dirtyFlags |= cardStateShouldShowCard ? 0x10L : 0x8L;

            // Example: a null cardState leaves shouldShowCard false, so the flip view becomes
            // GONE.
            cardStateShouldShowCardVisibleGone = cardStateShouldShowCard ? View.VISIBLE : View.GONE;
        }
        if ((dirtyFlags & 0x5L) != 0) {
            BindingAdapters.setVisibility(this.cardFlip, cardStateShouldShowCardVisibleGone);

            this.cellOne.setItem(CardState);
            this.cellTwo.setItem(CardState);
        }
        if ((dirtyFlags & 0x4L) != 0) {
            // Both cells receive the same state; only this flag, set on a full rebind, tells them
            // apart.
            this.cellOne.setShowCard(true);
            this.cellTwo.setShowCard(false);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            this.cellOne.setListener(game);
            this.cellTwo.setListener(game);
        }
        // Runs the cells' pending bindings now, so the values set above reach their views in this
        // same pass.
        executeBindingsOn(this.cellOne);
        executeBindingsOn(this.cellTwo);
    }

}
