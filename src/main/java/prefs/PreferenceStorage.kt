package prefs

import android.content.SharedPreferences
import session.LaunchState

/**
 * The app's own stored state in the "MySharedPrefAiTutor" prefs: purchase flags, chat credits,
 * rewarded-ad counts, spinner coins and the first-run launch state.
 */
class PreferenceStorage(@JvmField val sharedPreferences: SharedPreferences) {

    /** Set by the PIN screen ("isAppPurchasedByPin"). */
    val isAppPurchased: Boolean
        get() = sharedPreferences.getBoolean("isAppPurchasedByPin", false)

    /**
     * Written only by setPurchased; false on a fresh install.
     */
    fun isPurchased(): Boolean = sharedPreferences.getBoolean("isPurchased", false)

    fun setPurchased(purchased: Boolean) {
        // apply() writes to disk in the background, but the in-memory value changes at once, so
        // the next read already sees it.
        sharedPreferences.edit().putBoolean("isPurchased", purchased).apply()
    }

    /** Billing stores every purchase (in-app and subscription) through setPurchased; the PIN unlock counts too. */
    fun isSubscribed(): Boolean = isPurchased() || isAppPurchased

    /* Premium status, read by the ad and quota gates. Billing writes only setPurchased (for
     * one-time and subscription purchases alike); the PIN screen writes isAppPurchasedByPin. */
    fun isLifetimePurchased(): Boolean = isPurchased()

    /**
     * isSubscribed, isPremium, isActive and isAdFree all come down to these two flags, while
     * isLifetimePurchased reads isPurchased alone; a rule change has to be made in each.
     */
    fun isPremium(): Boolean = isPurchased() || isAppPurchased

    fun isAdFree(): Boolean = isPremium()

    fun isActive(): Boolean = isPurchased() || isAppPurchased

    /** Nothing in the tree writes "isTrial"; it stays false until billing reports a trial. */
    fun isTrial(): Boolean = sharedPreferences.getBoolean("isTrial", false)

    /** Set when paywall A closes after its interstitial. */
    fun markInAppShown() {
        sharedPreferences.edit().putBoolean("isInAppShown", true).apply()
    }

    /** A fresh install starts with 5 chat credits. */
    fun getCredits(): Int = sharedPreferences.getInt("credits", 5)

    fun setCredits(credits: Int) {
        sharedPreferences.edit().putInt("credits", credits).apply()
    }

    fun getAdCount(): Int = sharedPreferences.getInt("adCount", 0)

    fun setAdCount(adCount: Int) {
        sharedPreferences.edit().putInt("adCount", adCount).apply()
    }

    fun getLastAdTime(): Long = sharedPreferences.getLong("lastAdTime", 0L)

    fun setLastAdTime(time: Long) {
        sharedPreferences.edit().putLong("lastAdTime", time).apply()
    }

    fun loadCoins(): Int = sharedPreferences.getInt("coins", 0)

    fun saveCoins(coins: Int) {
        sharedPreferences.edit().putInt("coins", coins).apply()
    }

    /**
     * The stored ordinal indexes entries, so reordering LaunchState changes what stored values
     * mean, and an ordinal out of range throws.
     */
    fun getLaunchState(): LaunchState =
        LaunchState.entries[sharedPreferences.getInt("launchState", LaunchState.FIRST.ordinal)]

    /** Moves the launch state one step on; the last state stays. */
    fun updateLaunchState() {
        // Example: FIRST 0 goes to LANGUAGE_SET 1, then SETUP_COMPLETE 2, which stays 2 because
        // minOf(3, 2) is 2.
        val next = minOf(getLaunchState().ordinal + 1, LaunchState.entries.size - 1)
        sharedPreferences.edit().putInt("launchState", next).apply()
    }
}
