package ocr;

import app.di.ServiceFactory;
import kotlin.Lazy;
import kotlin.LazyKt;

/**
 * Three lazily built holders, each backed by its own factory mode (9 the OkHttp client, 10 the
 * Retrofit instance, 11 the OCR api).
 */
public abstract class ApiHolder {
    public static final Lazy<Object> client;
    public static final Lazy<Object> retrofit;
    public static final Lazy<Object> coreApi;

    static {
        client = LazyKt.lazy(new ServiceFactory(9));
        retrofit = LazyKt.lazy(new ServiceFactory(10));
        coreApi = LazyKt.lazy(new ServiceFactory(11));
    }
}
