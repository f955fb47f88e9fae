package pagetwo

import base.PagerItem
import com.example.aiquestion.R

/** Second question of the help-us-improve pager. */
class SecondPageItem : PagerItem(R.string.help_us_question_second, R.array.help_us_options_second)
