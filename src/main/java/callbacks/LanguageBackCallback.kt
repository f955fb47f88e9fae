package callbacks

import android.util.Log
import androidx.activity.OnBackPressedCallback

/** Back on the language screen: swallowed, the screen stays. */
class LanguageBackCallback(val kind: Int) : (OnBackPressedCallback) -> Unit {
    override fun invoke(callback: OnBackPressedCallback) {
        // Back only logs here. The screen neither finishes nor disables the callback.
        Log.i("SelectLanguageActivity", "onCreated: do nothing")
    }
}
