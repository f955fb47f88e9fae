// Stand-in for the Google Mobile Ads SDK (com.google.android.gms:play-services-ads): not the real SDK,
// written for this project from the calls its code makes. Loads always succeed with a blank ad, and
// callbacks are posted to the main thread as the real SDK delivers them.
package com.google.android.gms.ads.nativead;

/** Options of a native ad request; only the AdChoices corner is kept. */
public final class NativeAdOptions {
    public static final int ADCHOICES_TOP_RIGHT = 1;

    private final int adChoicesPlacement;

    private NativeAdOptions(Builder builder) {
        this.adChoicesPlacement = builder.adChoicesPlacement;
    }

    public static final class Builder {
        private int adChoicesPlacement = ADCHOICES_TOP_RIGHT;

        public Builder setAdChoicesPlacement(int placement) {
            this.adChoicesPlacement = placement;
            return this;
        }

        public NativeAdOptions build() {
            return new NativeAdOptions(this);
        }
    }
}
