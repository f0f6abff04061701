// Stand-in for the Google consent SDK's ConsentForm: a plain dialog offering the chosen options; a choice is
// stored as the consent status (ad-free as UNKNOWN) and reported to the listener.
package com.google.ads.consent;

import android.app.AlertDialog;
import android.content.Context;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public class ConsentForm {
    private final Builder options;

    private ConsentForm(Builder options) {
        this.options = options;
    }

    public void load() {
        // Reports loaded at once, inside this call, where the real form downloads its page first
        // and calls back later.
        options.listener.onConsentFormLoaded();
    }

    public void show() {
        // Shows even if load was never called, where the real form reports an error through
        // onConsentFormError instead.
        new AlertDialog.Builder(options.context)
                .setItems(options.labels.toArray(new String[0]), (dialog, which) -> {
                    ConsentStatus status = options.choices.get(which);
                    ConsentInformation.getInstance(options.context).setConsentStatus(status);
                    options.listener.onConsentFormClosed(status, status == ConsentStatus.UNKNOWN);
                })
                .show();
        options.listener.onConsentFormOpened();
    }

    public static class Builder {
        private final Context context;
        private final List<String> labels = new ArrayList<>();
        private final List<ConsentStatus> choices = new ArrayList<>();
        private ConsentFormListener listener;

        /** The privacy policy link is not shown by this plain form. */
        public Builder(Context context, URL privacyPolicy) {
            this.context = context;
        }

        public Builder withListener(ConsentFormListener listener) {
            this.listener = listener;
            return this;
        }

        private Builder offer(String label, ConsentStatus status) {
            labels.add(label);
            choices.add(status);
            return this;
        }

        public Builder withPersonalizedAdsOption() {
            return offer("Personalized ads", ConsentStatus.PERSONALIZED);
        }

        public Builder withNonPersonalizedAdsOption() {
            return offer("Non-personalized ads", ConsentStatus.NON_PERSONALIZED);
        }

        public Builder withAdFreeOption() {
            return offer("Ad-free", ConsentStatus.UNKNOWN);
        }

        public ConsentForm build() {
            return new ConsentForm(this);
        }
    }
}
