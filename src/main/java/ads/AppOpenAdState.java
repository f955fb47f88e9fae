package ads;

import com.google.android.gms.ads.appopen.AppOpenAd;

/**
 * Holds the loaded app open ad; loaded tells whether ad is ready to show.
 */
public abstract class AppOpenAdState {
    public AppOpenAd ad;
    public boolean loaded;
}
