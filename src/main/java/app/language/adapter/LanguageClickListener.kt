package app.language.adapter

import android.view.View
import app.bookmarklist.MathsListAdapter
import language.LanguageOption

/** Row clicks of a language list, by kind: 2 = a maths-language row hands its option to the adapter's callback. */
class LanguageClickListener(val kind: Int, val adapter: MathsListAdapter, val item: LanguageOption) : View.OnClickListener {
    override fun onClick(v: View?) {
        // Any kind other than 2 ignores the click. The option passed is the one bound at creation.
        when (kind) {
            2 -> adapter.onItemClick(item)
        }
    }
}
