/*
 * Routes main-menu button clicks. Cases 0 to 2 each build an explicit Intent for another screen
 * and start it from the stored MainActivity. Case 3 hands off to the activity's instruction-video
 * launcher. The activity object is cast on each click, so it must be a MainActivity.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.evriren.codehackers.scenes.game_config.GameConfigActivity;
import com.evriren.codehackers.scenes.main.MainActivity;
import com.evriren.codehackers.scenes.settings.SettingsActivity;
import com.evriren.codehackers.scenes.shop.ShopActivity;

/**
 * Kind picks the target: 0 opens game config, 1 opens settings, 2 opens the shop, 3 offers the
 * how-to-play video. Any other kind throws.
 */
public final class MainMenuClickListener implements View.OnClickListener {
    public final int kind;
    public final Object activity;

    public MainMenuClickListener(int kind, Object activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0: {
                // Game config opens only when validateName allows it; otherwise the click does
                // nothing.
                if (((MainActivity) this.activity).validateName()) {
                    Activity mainActivity = (MainActivity) this.activity;
                    Intent intent = new Intent(mainActivity, GameConfigActivity.class);
                    // NEW_TASK with CLEAR_TOP means that if a game config screen is already in the
                    // task, the screens above it are cleared and it comes to the front instead of
                    // being stacked again.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    mainActivity.startActivity(intent);
                }
                return;
            }
            case 1: {
                Activity mainActivity = (MainActivity) this.activity;
                Intent intent = new Intent(mainActivity, SettingsActivity.class);
                // Same flag pair as case 0, so reopening settings reuses any copy already in the
                // back stack.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                mainActivity.startActivity(intent);
                return;
            }
            case 2: {
                Activity mainActivity = (MainActivity) this.activity;
                Intent intent = new Intent(mainActivity, ShopActivity.class);
                // The shop is opened with no extras, so it sets itself up from its own stored
                // data.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                mainActivity.startActivity(intent);
                return;
            }
            // The video launch and its error handling live in MainActivity.launchInstructionVideo.
            case 3:
                ((MainActivity) this.activity).launchInstructionVideo();
                return;
            default:
                throw null;
        }
    }
}
