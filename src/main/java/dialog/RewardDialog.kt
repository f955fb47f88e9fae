package dialog

import android.app.Dialog
import android.content.Context

/** The "loading reward" dialog of the spin screen, shown while the rewarded ad loads. */
class RewardDialog(context: Context) : Dialog(context)
