// Stand-in for the Play Billing client 2.x's SkuDetailsParams (the stand-in sells in-app SKUs only).
package com.android.billingclient.api;

import java.util.List;

public class SkuDetailsParams {
    private List<String> skusList;

    public List<String> getSkusList() {
        return skusList;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static class Builder {
        private final SkuDetailsParams params = new SkuDetailsParams();

        public Builder setSkusList(List<String> skusList) {
            params.skusList = skusList;
            return this;
        }

        public Builder setType(String type) {
            // Ignores the type, which the real params keep for the store query.
            return this;
        }

        public SkuDetailsParams build() {
            return params;
        }
    }
}
