/*
 * Kotlin function object that logs a warning under the SelectLanguageActivity tag when ad loading
 * is cancelled; the shared INSTANCE holds no state.
 */
package app.lifecycle;

import android.util.Log;

import kotlin.jvm.functions.Function1;

import kotlin.Unit;

public final class AdCancelledLogger implements Function1<Throwable, Unit> {
    public static final AdCancelledLogger INSTANCE = new AdCancelledLogger();

    @Override // kotlin.jvm.functions.Function1
    public final Unit invoke(Throwable it) {
        Log.w("SelectLanguageActivity", "Ad loading was cancelled");
        return Unit.INSTANCE;
    }
}
