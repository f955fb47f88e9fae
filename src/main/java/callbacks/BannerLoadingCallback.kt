package callbacks

import app.util.AdViewVisibilityUtils
import com.example.aiquestion.presentation.main.MainActivity

/**
 * Result of a screen's banner request, by kind: 27 = the presentation main screen, its ad
 * container shows while the banner loads and hides when the request ends.
 */
class BannerLoadingCallback(val kind: Int, val target: Any) : (Boolean) -> Unit {
    override fun invoke(isLoading: Boolean) {
        when (kind) {
            27 -> {
                val activity = target as MainActivity
                // target must be a MainActivity whose binding is already set. Kinds other than 27
                // ignore the value.
                if (isLoading) AdViewVisibilityUtils.show(activity.binding.adContainer)
                else AdViewVisibilityUtils.hide(activity.binding.adContainer)
            }
        }
    }
}
