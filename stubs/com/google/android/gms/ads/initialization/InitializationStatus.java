// Stand-in for the Google Mobile Ads SDK (com.google.android.gms:play-services-ads): not the real SDK,
// written for this project from the calls its code makes. Loads always succeed with a blank ad, and
// callbacks are posted to the main thread as the real SDK delivers them.
package com.google.android.gms.ads.initialization;

/** The status handed to OnInitializationCompleteListener; the stand-in has no adapters to report. */
public interface InitializationStatus {
}
