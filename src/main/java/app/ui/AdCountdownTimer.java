/*
 * Countdown for the limit dialog that rewrites the watch-ad button every second with the time left
 * as hours, minutes and seconds, then on finish enables the button and sets its text from a string
 * resource. The variant chosen at construction decides which concrete type owner is cast to when
 * fetching that string: a ChatBotFragment, any Activity, a TextEnhancerActivity or a
 * TextGeneratorActivity. The caller must pass an owner matching the variant, or onFinish throws
 * ClassCastException.
 */
package app.ui;

import databinding.DialogReachedLimitBinding;

import android.app.Activity;
import android.os.CountDownTimer;
import android.widget.TextView;

import com.example.aiquestion.feature.text.enhancer.TextEnhancerActivity;
import com.example.aiquestion.feature.text.generator.TextGeneratorActivity;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

public final class AdCountdownTimer extends CountDownTimer {
    /**
     * 0, 1 and 2 pick their own branch in onFinish; every other value takes the
     * TextGeneratorActivity branch.
     */
    public final int variant;
    public final DialogReachedLimitBinding binding;
    /**
     * Typed Object so one timer serves fragments and activities; onFinish casts it according to
     * variant.
     */
    public final Object owner;

    public AdCountdownTimer(long millisInFuture, DialogReachedLimitBinding dialogBinding, Object owner, int variant) {
        // The interval is fixed at 1000 ms, so onTick runs about once a second.
        super(millisInFuture, 1000L);
        this.variant = variant;
        this.binding = dialogBinding;
        this.owner = owner;
    }

    @Override // android.os.CountDownTimer
    public final void onFinish() {
        switch (this.variant) {
            case 0:
                TextView timerText = this.binding.watchAdButton;
                timerText.setEnabled(true);
                // requireContext throws IllegalStateException if the fragment is no longer
                // attached when the timer ends.
                timerText.setText(((ChatBotFragment) this.owner).requireContext().getString(2131952015));
                return;
            case 1:
                DialogReachedLimitBinding scannedBinding = this.binding;
                scannedBinding.watchAdButton.setEnabled(true);
                // Variant 1 serves the answer screen and the presentation text enhancer.
                scannedBinding.watchAdButton.setText(((Activity) this.owner).getString(2131952015));
                return;
            case 2:
                DialogReachedLimitBinding enhancerBinding = this.binding;
                enhancerBinding.watchAdButton.setEnabled(true);
                enhancerBinding.watchAdButton.setText(((TextEnhancerActivity) this.owner).getString(2131952015));
                return;
            default:
                DialogReachedLimitBinding generatorBinding = this.binding;
                generatorBinding.watchAdButton.setEnabled(true);
                generatorBinding.watchAdButton.setText(((TextGeneratorActivity) this.owner).getString(2131952015));
                return;
        }
    }

    @Override // android.os.CountDownTimer
    public final void onTick(long millisUntilFinished) {
        // Hours are not wrapped, so 100 hours show as 100; for 3,725,000 ms hours is 1, minutes 62
        // % 60 = 2 and seconds 3725 % 60 = 5, giving 01:02:05.
        long hours = TimeUnit.MILLISECONDS.toHours(millisUntilFinished);
        long minutes = TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) % 60;
        long seconds = TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) % 60;
        // All four branches produce the same text, so variant has no effect on the countdown
        // display.
        switch (this.variant) {
            case 0:
                // Arrays.copyOf with length 3 yields an array of the same three values, which
                // String.format takes as its arguments.
                this.binding.watchAdButton.setText(String.format("Next Ad In: %02d:%02d:%02d", Arrays.copyOf(new Object[]{Long.valueOf(hours), Long.valueOf(minutes), Long.valueOf(seconds)}, 3)));
                return;
            case 1:
                this.binding.watchAdButton.setText(String.format("Next Ad In: %02d:%02d:%02d", Arrays.copyOf(new Object[]{Long.valueOf(hours), Long.valueOf(minutes), Long.valueOf(seconds)}, 3)));
                return;
            case 2:
                this.binding.watchAdButton.setText(String.format("Next Ad In: %02d:%02d:%02d", Arrays.copyOf(new Object[]{Long.valueOf(hours), Long.valueOf(minutes), Long.valueOf(seconds)}, 3)));
                return;
            default:
                this.binding.watchAdButton.setText(String.format("Next Ad In: %02d:%02d:%02d", Arrays.copyOf(new Object[]{Long.valueOf(hours), Long.valueOf(minutes), Long.valueOf(seconds)}, 3)));
                return;
        }
    }
}
