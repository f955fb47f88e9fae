/*
 * Kotlin callback that receives an ad load result, casts it to NativeAdResult and hands it to
 * LanguageAdCoroutineKt.resumeWithAdResult, together with the stored activity and suspended
 * continuation.
 */
package app.lifecycle;

import nativeads.NativeAdResult;

import com.example.aiquestion.presentation.language.ui.SelectLanguageActivity;

import kotlinx.coroutines.CancellableContinuation;

import kotlin.jvm.functions.Function1;

import kotlin.Unit;

public final class AdResultCallback implements Function1<Object, Object> {
    public final SelectLanguageActivity activity;
    public final CancellableContinuation loader;

    public AdResultCallback(SelectLanguageActivity activity, CancellableContinuation loader) {
        this.activity = activity;
        this.loader = loader;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object value) {
        // Any value that is not a NativeAdResult fails here with a ClassCastException.
        NativeAdResult result = (NativeAdResult) value;
        LanguageAdCoroutineKt.resumeWithAdResult(activity, loader, result);
        return Unit.INSTANCE;
    }
}
