package base

import android.os.Bundle
import android.view.LayoutInflater
import androidx.appcompat.app.AppCompatActivity
import androidx.viewbinding.ViewBinding
import com.example.aiquestion.R
import di.providers.PrefsHolder

/**
 * Base of the app's screens: inflates the screen's binding, runs the pre-create hook before the
 * content is set and hands out the DI component.
 */
abstract class BaseActivity<VB : ViewBinding>(private val inflate: (LayoutInflater) -> VB) : AppCompatActivity() {
    lateinit var binding: VB

    val diComponent: PrefsHolder by lazy { PrefsHolder() }

    open fun onPreCreated() {}

    abstract fun onCreated()

    /** The splash screen's theme gives way to the app theme before the layout is built. */
    fun installSplashTheme() {
        setTheme(R.style.Theme_AiQuestion)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // This runs before super.onCreate, so a theme set here (see installSplashTheme) applies to
        // the window and to every view inflated below.
        onPreCreated()
        super.onCreate(savedInstanceState)
        // Inflation comes after super.onCreate, so layoutInflater uses the theme already set.
        // binding is lateinit and throws if read before this line.
        binding = inflate(layoutInflater)
        setContentView(binding.root)
        onCreated()
    }
}
