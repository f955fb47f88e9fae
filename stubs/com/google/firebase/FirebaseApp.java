// Stand-in for part of the Firebase SDK (firebase-common: FirebaseApp); not the real SDK.
// It only remembers the application context; there is no project, no options and no network.
package com.google.firebase;

import android.content.Context;

public class FirebaseApp {
    public static final String DEFAULT_APP_NAME = "[DEFAULT]";

    private static final Object LOCK = new Object();
    private static FirebaseApp defaultApp;

    private final Context applicationContext;

    private FirebaseApp(Context applicationContext) {
        this.applicationContext = applicationContext;
    }

    /** Creates the default app once; later calls return the same one. */
    public static FirebaseApp initializeApp(Context context) {
        synchronized (LOCK) {
            // A default app is always created here, even though the real SDK returns null when no
            // default options are found.
            if (defaultApp == null) {
                Context app = context.getApplicationContext();
                defaultApp = new FirebaseApp(app != null ? app : context);
            }
            return defaultApp;
        }
    }

    /**
     * The default app. Unlike the real SDK, when initializeApp was not called yet the stand-in
     * initializes itself from the running Application, if there is one.
     */
    public static FirebaseApp getInstance() {
        synchronized (LOCK) {
            if (defaultApp == null) {
                Context app = currentApplication();
                if (app == null) {
                    throw new IllegalStateException(
                            "Default FirebaseApp is not initialized in this process. "
                                    + "Make sure to call FirebaseApp.initializeApp(Context) first.");
                }
                defaultApp = new FirebaseApp(app);
            }
            return defaultApp;
        }
    }

    public Context getApplicationContext() {
        return applicationContext;
    }

    public String getName() {
        return DEFAULT_APP_NAME;
    }

    /** The Application of this process, or null; used by the stand-ins that need resources. */
    static Context currentApplication() {
        try {
            Class<?> activityThread = Class.forName("android.app.ActivityThread");
            Object app = activityThread.getMethod("currentApplication").invoke(null);
            return (Context) app;
        } catch (Throwable ignored) {
            return null;
        }
    }

    @Override
    public String toString() {
        return "FirebaseApp{name=" + DEFAULT_APP_NAME + "} (stand-in)";
    }
}
