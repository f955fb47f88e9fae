package app.result.ui;

import android.view.View;

import com.example.aiquestion.feature.text.result.TextGeneratorResultActivity;

/**
 * Routes a view click to one of six TextGeneratorResultActivity handlers, chosen by an index fixed
 * at construction, so one class serves several buttons. The static handler is called with the
 * activity and the clicked view. For example, new ResultActionClickListener(activity, 2) sends
 * every click to the feedback handler.
 */
public final class ResultActionClickListener implements View.OnClickListener {
    public final int index;
    public final TextGeneratorResultActivity activity;

    public ResultActionClickListener(TextGeneratorResultActivity activity, int index) {
        this.index = index;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // index selects which result action handles the click
        switch (index) {
            case 0:
                TextGeneratorResultActivity.onThumbUpClick$lambda$1(activity, view);
                return;
            case 1:
                TextGeneratorResultActivity.onCopyClick$lambda$3(activity, view);
                return;
            case 2:
                TextGeneratorResultActivity.onFeedbackClick$lambda$5(activity, view);
                return;
            case 3:
                TextGeneratorResultActivity.initClickListeners$lambda$6(activity, view);
                return;
            case 4:
                TextGeneratorResultActivity.onBookmarkClick$lambda$7(activity, view);
                return;
            // Any index other than 0 to 4, including negatives or 5 and above, falls through to
            // the thumb-down handler.
            default:
                TextGeneratorResultActivity.onThumbDownClick$lambda$0(activity, view);
                return;
        }
    }
}
