/*
 * Declares the binding base for a flip-card layout. It keeps the flip view passed to its
 * constructor and exposes two nullable variables, the cell state and an action listener, for a
 * subclass to assign and bind.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import app.base.ViewActionListener;
import app.game.events.GameViewModel;

import com.wajahatkarim3.easyflipview.EasyFlipView;

public abstract class BaseCardFlipBinding extends ViewDataBinding {
    @NonNull
    public final EasyFlipView cardFlip;
    @Nullable
    public GameViewModel.RowModel.CellModel cardState;
    @Nullable
    public ViewActionListener game;

    public BaseCardFlipBinding(@NonNull Object _bindingComponent, @NonNull View _root, int _localFieldCount, @NonNull EasyFlipView cardFlip) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cardFlip = cardFlip;
    }
}
