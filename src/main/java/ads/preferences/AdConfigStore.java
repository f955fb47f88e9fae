/*
 * Typed reads and writes of ad settings held in SharedPreferences: ad unit ids, call-to-action
 * colours and the attempt and watch-ad counters. Missing keys fall back to fixed defaults, except
 * the attempt limit, whose default is parsed from a Context string resource. Writes use
 * Editor.apply, which updates the in-memory preferences at once and saves to disk later.
 */
package ads.preferences;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

public final class AdConfigStore {
   public final SharedPreferences prefs;
   public final Context context;

    public AdConfigStore(Context context, SharedPreferences prefs) {
        this.context = context;
        this.prefs = prefs;
    }

   /**
    * An unset counter reads as the current limit; with a limit of 3 and no stored counter this
    * returns 3.
    */
   public int getAttemptCounter() {
      int attemptLimit = this.getAttemptLimit();
      return this.prefs.getInt("ATTEMPT_COUNTER", attemptLimit);
   }

    public int getAttemptLimit() {
        // Parsed before the lookup, so a non-numeric resource throws NumberFormatException even
        // when a limit is already stored.
        String attemptNumberLimit = context.getString(2131951671);
        int defaultLimit = Integer.parseInt(attemptNumberLimit);
        return this.prefs.getInt("attempt_number_limit", defaultLimit);
    }

    public int getWatchAdCounter() {
      return this.prefs.getInt("COUNTER_FOR_WATCH_AD", 0);
    }

    /**
     * A missing key yields an empty string.
     */
    public String getRewardedAdUnit() {
        return String.valueOf(this.prefs.getString("admob_rewarded_ad_unit", ""));
    }

    /** Ad unit of the main screen's native ad (tier.Tier.MAIN). */
    public String nativeAdUnitId() {
        return String.valueOf(this.prefs.getString("admob_main_native_ad_unit", ""));
    }

    public String getSplashNativeAdId() {
        return String.valueOf(this.prefs.getString("splash_native_ad_id", ""));
    }

    public String getWritingAssistantInterAdId() {
        return String.valueOf(this.prefs.getString("writing_assistant_inter_ad_id", ""));
    }

    public String getWritingAssistantAdUnit() {
        return String.valueOf(this.prefs.getString("admob_writing_assistant_generate_interstitial_ad_unit", ""));
    }

    public String getChatbotBackpressAdUnit() {
        return String.valueOf(this.prefs.getString("admob_chatbot_backpress_interstitial_ad_unit", ""));
    }

    public String getNativeCtaColor() {
        String colorCode = this.prefs.getString("native_cta_color_code", "#5B3DD4");
        // A null from getString also falls back to the default.
        return colorCode == null ? "#5B3DD4" : colorCode;
    }

    public String getNativeCtaTextColor() {
        String colorCode = this.prefs.getString("native_cta_text_color_code", "#FFFFFFFF");
        return colorCode == null ? "#FFFFFFFF" : colorCode;
    }

    public void setAttemptCounter(int newCounter) {
        // Negative values are ignored, keeping the old counter.
        if (newCounter >= 0) {
            Editor editor = this.prefs.edit();
            editor.putInt("ATTEMPT_COUNTER", newCounter);
            editor.apply();
        }
   }

    public void setWatchAdCounter(int newCounter) {
        Editor editor = this.prefs.edit();
        editor.putInt("COUNTER_FOR_WATCH_AD", newCounter);
        editor.apply();
    }

    public void setRewardedWatchTime(long time) {
        Editor editor = this.prefs.edit();
        editor.putLong("REWARDED_WATCH_TIME", time);
        editor.apply();
    }
}
