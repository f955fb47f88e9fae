// Stand-in for the Google Mobile Ads SDK (com.google.android.gms:play-services-ads): not the real SDK,
// written for this project from the calls its code makes. Loads always succeed with a blank ad, and
// callbacks are posted to the main thread as the real SDK delivers them.
package com.google.android.gms.ads;

/** Told the estimated earnings of an ad. The stand-in's blank ads earn nothing, so it is never called. */
public interface OnPaidEventListener {
    void onPaidEvent(AdValue value);
}
