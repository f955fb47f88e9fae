package app.lifecycle;

import ads.NativeAdResult;

import androidx.lifecycle.LifecycleOwnerKt;

import app.ads.flow.RemoteCheckCoroutine;

import com.example.aiquestion.feature.language.ui.SelectLanguageActivity;

import coroutines.CancellableContinuation;
import coroutines.CoroutineBuilderKt;

import functions.LambdaFunction;

import lang.Unit;

/**
 * Hands a native ad result to a coroutine, together with the continuation, on the activity's
 * lifecycle scope, so it stops when the activity is destroyed.
 */
public final class AdResultCallback implements LambdaFunction {
    public final SelectLanguageActivity activity;
    public final CancellableContinuation loader;

    public AdResultCallback(SelectLanguageActivity activity, CancellableContinuation loader) {
        this.activity = activity;
        this.loader = loader;
    }

    @Override // functions.LambdaFunction
    public final Object invoke(Object p) {
        NativeAdResult result = (NativeAdResult) p;
        CoroutineBuilderKt.launch(LifecycleOwnerKt.getLifecycleScope(activity), null, null, new RemoteCheckCoroutine(loader, result, null, 3), 3);
        return Unit.INSTANCE;
    }
}
