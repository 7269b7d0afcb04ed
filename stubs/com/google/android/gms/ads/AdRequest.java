package com.google.android.gms.ads;

/**
 * Stand-in for the Google Mobile Ads SDK (not served here, and an ad service is not rebuilt): a
 * request for an ad. No ad is ever served for it.
 */
public class AdRequest {
    public static final int ERROR_CODE_NO_FILL = 3;

    public static class Builder {
        public Builder addTestDevice(String device) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
