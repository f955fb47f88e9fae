package app.lifecycle;

import android.util.Log;

import functions.LambdaFunction;

import lang.Unit;

/**
 * Stateless cancellation handler shared as a singleton; it ignores the Throwable and only logs a
 * warning.
 */
public final class AdCancelledLogger implements LambdaFunction {
    public static final AdCancelledLogger instance = new AdCancelledLogger();

    @Override // functions.LambdaFunction
    public final Object invoke(Object obj) {
        Throwable it = (Throwable) obj;
        Log.w("SelectLanguageActivity", "Ad loading was cancelled");
        return Unit.INSTANCE;
    }
}
