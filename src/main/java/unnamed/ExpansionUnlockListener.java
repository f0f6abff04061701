/*
 * Click handler in the shop's unlock dialog that trades hacker points for a content pack. Kind 0
 * unlocks expansion 1 and kind 1 the 18+ pack. Each first checks the stored balance against the
 * activity's expansion price. If the balance covers it, the handler marks ownership in the game
 * data and the application companion, spends the points and refreshes the labels. It then saves a
 * snapshot when a snapshots client exists, locks the pack's button and closes the dialog.
 */
package unnamed;

import androidx.appcompat.app.AlertDialog;

import android.view.View;

import app.ads.AppPrefs;
import app.shop.ui.HackerPointsSpendClickListener;

import com.google.android.material.button.MaterialButton;
import com.evriren.codehackers.MainApplication;
import com.evriren.codehackers.R;
import com.evriren.codehackers.scenes.shop.ShopActivity;

public final class ExpansionUnlockListener implements View.OnClickListener {
    public final int kind;
    public final Object dialogView;
    public final Object shopListener;
    public final Object dialog;

    public ExpansionUnlockListener(int kind, Object dialogView, Object shopListener, Object dialog) {
        this.kind = kind;
        this.dialogView = dialogView;
        this.shopListener = shopListener;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        if (this.kind != 0) {
            if (this.kind != 1) {
                throw null;
            }
            // Buys the 18+ pack with hacker points when the balance covers the price
            ShopActivity activity = ((HackerPointsSpendClickListener) this.shopListener).getActivity();
            // When the balance is short, nothing happens and the dialog stays open; a balance
            // equal to the price is enough.
            if (new AppPrefs(activity).getHackerPoints() >= activity.getExpansionPrice()) {
                activity.getGameData().setHas18PlusPackWithHPs(true);
                MainApplication.Companion.setAdult18Owned(true);
                // The price is cast to int before spending, so only the integer part of the price
                // is deducted.
                new AppPrefs(((View) this.dialogView).getContext()).spendHackerPoints((int) activity.getExpansionPrice());
                activity.updateHackerPointsLabels();
                // Without a snapshots client the purchase is kept only locally and no snapshot is
                // saved.
                if (MainApplication.Companion.getSnapshotsClient() != null) activity.saveSnapshot();
                MaterialButton button = activity.findViewById(R.id.btnExpansion18Plus);
                button.setText(activity.getString(R.string.unlocked));
                // Disabling the button with the "unlocked" text keeps this pack from being bought
                // a second time from the shop screen.
                button.setEnabled(false);
                ((AlertDialog) this.dialog).dismiss();
            }
            return;
        }
        // Buys expansion 1 with hacker points when the balance covers the price
        ShopActivity activity = ((HackerPointsSpendClickListener) this.shopListener).getActivity();
        // Same steps as the 18+ branch, but they set the expansion 1 flags and update the
        // expansion 1 button.
        if (new AppPrefs(activity).getHackerPoints() >= activity.getExpansionPrice()) {
            activity.getGameData().setHasExpansion1PackWithHPs(true);
            MainApplication.Companion.setExpansion1Owned(true);
            new AppPrefs(((View) this.dialogView).getContext()).spendHackerPoints((int) activity.getExpansionPrice());
            activity.updateHackerPointsLabels();
            if (MainApplication.Companion.getSnapshotsClient() != null) activity.saveSnapshot();
            MaterialButton button = activity.findViewById(R.id.btnExpansion1);
            button.setText(activity.getString(R.string.unlocked));
            button.setEnabled(false);
            ((AlertDialog) this.dialog).dismiss();
        }
    }
}
