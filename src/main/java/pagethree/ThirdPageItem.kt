package pagethree

import base.PagerItem
import com.example.aiquestion.R

/** Third question of the help-us-improve pager. */
class ThirdPageItem : PagerItem(R.string.help_us_question_third, R.array.help_us_options_third)
