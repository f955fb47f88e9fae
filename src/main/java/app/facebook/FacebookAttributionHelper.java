/*
 * Builds an attribution client whose config is a token config made from the given context and app
 * id. It then asks the package manager for one package's info and discards the answer, so a
 * missing package raises NameNotFoundException, which is swallowed.
 */
package app.facebook;

import android.content.Context;
import android.content.pm.PackageManager;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

import clients.AttributionClient;

import tokens.TokenConfig;

public final class FacebookAttributionHelper {
    /**
     * Static, so every instance shares one scheduler thread, and queued tasks run one at a time.
     */
    public static final ScheduledExecutorService scheduler = Executors.newSingleThreadScheduledExecutor();
    public final AttributionClient attributionClient;
    public final String appId;

    public FacebookAttributionHelper(Context context, String appId) {
        this.appId = appId;
        TokenConfig config = new TokenConfig(context, appId);

        AttributionClient client = new AttributionClient(0);
        client.config = config;
        this.attributionClient = client;

        try {
            PackageManager packageManager = context.getPackageManager();
            if (packageManager != null) {
                packageManager.getPackageInfo("com.facebook.katana", 0);
            }
        } catch (PackageManager.NameNotFoundException ignored) {
        }
    }
}
