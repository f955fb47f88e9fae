package pageone

import base.PagerItem
import com.example.aiquestion.R

/** First question of the help-us-improve pager. */
class FirstPageItem : PagerItem(R.string.help_us_question_first, R.array.help_us_options_first)
