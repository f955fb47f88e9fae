/*
 * A one-argument function object that dispatches on index. Index 0 ignores the argument and calls
 * proceedToNext. Any other index treats the argument as a list and hands it to the plan adapter.
 */
package app.inapp2

import android.util.Log
import com.example.aiquestion.presentation.inapp.ui.screen1.InAppFirstActivity

public class InAppCallback(val activity: InAppFirstActivity, val index: Int) :
    (Any?) -> Any? {
    override fun invoke(obj: Any?): Any? {
        when (this.index) {
            0 -> {
                activity.proceedToNext()
                return Unit
            }

            else -> {
                // A non-List argument fails this cast.
                val list = obj as List<*>
                Log.d("BaseActivityLogs", "initObserver inAppFeature: $list")
                activity.planAdapter.updateItems(list)
                return Unit
            }
        }
    }
}
