package ocr;

import app.di.ServiceFactory;

import p8.n_2;

/**
 * Three lazily built holders, each backed by its own factory mode (9, 10, 11).
 */
public abstract class ApiHolder {
    public static final n_2 FIRST;
    public static final n_2 SECOND;
    public static final n_2 THIRD;

    static {
        final ServiceFactory factory = new ServiceFactory(9);
        FIRST = new n_2(factory);
        final ServiceFactory factory2 = new ServiceFactory(10);
        SECOND = new n_2(factory2);
        final ServiceFactory factory3 = new ServiceFactory(11);
        THIRD = new n_2(factory3);
    }
}
