package z3

import callbacks.BackPressedCallback
import com.example.aiquestion.presentation.main.MainActivity

/** Lazy back handler of the presentation main screen (kind 0). */
class MainBackPressedFactory(val activity: MainActivity, val kind: Int) : () -> Any {
    override fun invoke(): Any = BackPressedCallback(5, activity)
}
