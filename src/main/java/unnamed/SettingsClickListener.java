/*
 * Handles the settings screen's buttons, chosen by kind, using the stored object cast to
 * SettingsActivity. Kind 0 opens the privacy policy page and kind 1 resets ad consent with a
 * confirming toast. Kind 2 composes feedback email and kinds 3 and 4 sign the user in or out. Any
 * other kind throws a NullPointerException.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Button;

import com.google.ads.consent.ConsentInformation;
import com.google.android.gms.common.SignInButton;
import com.evriren.codehackers.R;
import com.evriren.codehackers.scenes.settings.SettingsActivity;

import org.jetbrains.anko.ToastsKt;

public final class SettingsClickListener implements View.OnClickListener {
    public final int kind;
    public final Object activity;

    public SettingsClickListener(int kind, Object activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0: {
                // An ACTION_VIEW intent with a web URI lets the system pick a browser to show the
                // policy.
                Intent intent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://games.example/privacy-policy/"));
                ((SettingsActivity) this.activity).startActivity(intent);
                return;
            }
            case 1: {
                // Resetting ConsentInformation clears the stored consent answer for the
                // application context.
                ConsentInformation.getInstance(((SettingsActivity) this.activity).getApplicationContext()).reset();
                Activity settingsActivity = (SettingsActivity) this.activity;
                ToastsKt.toast(settingsActivity, settingsActivity.getString(R.string.consent_reset));
                return;
            }
            case 2: {
                // ACTION_SENDTO with a mailto URI limits the targets to email apps, and the
                // chooser lets the user pick one with the localized title.
                Intent intent = new Intent(Intent.ACTION_SENDTO,
                        Uri.fromParts("mailto", "feedback@games.example", null));
                intent.putExtra(Intent.EXTRA_SUBJECT, "Spy Words Feedback");
                Activity settingsActivity = (SettingsActivity) this.activity;
                settingsActivity.startActivity(Intent.createChooser(intent, settingsActivity.getString(R.string.choose_email)));
                return;
            }
            // The sign-in flow, and how its result is handled, are inside
            // SettingsActivity.launchSignInIntent.
            case 3:
                ((SettingsActivity) this.activity).launchSignInIntent();
                return;
            // After signOut the buttons are swapped: sign-in becomes visible and sign-out is set
            // to GONE, so it also stops taking up layout space.
            case 4: {
                ((SettingsActivity) this.activity).signOut();
                SignInButton signInButton = ((SettingsActivity) this.activity).findViewById(R.id.btnSignIn);
                signInButton.setVisibility(View.VISIBLE);
                Button button = ((SettingsActivity) this.activity).findViewById(R.id.btnSignOut);
                button.setVisibility(View.GONE);
                return;
            }
            default:
                throw null;
        }
    }
}
