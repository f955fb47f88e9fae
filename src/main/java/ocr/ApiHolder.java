package ocr;

import app.di.ServiceFactory;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;

/**
 * Three lazily built holders, each backed by its own factory mode (9 the OkHttp client, 10 the
 * Retrofit instance, 11 the OCR api).
 */
public abstract class ApiHolder {
    public static final Lazy<Object> client;
    public static final Lazy<Object> retrofit;
    public static final Lazy<Object> coreApi;

    static {
        final ServiceFactory factory = new ServiceFactory(9);
        client = LazyKt.lazy((Function0<Object>) factory);
        final ServiceFactory factory2 = new ServiceFactory(10);
        retrofit = LazyKt.lazy((Function0<Object>) factory2);
        final ServiceFactory factory3 = new ServiceFactory(11);
        coreApi = LazyKt.lazy((Function0<Object>) factory3);
    }
}
