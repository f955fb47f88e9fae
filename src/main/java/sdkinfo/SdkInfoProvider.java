/*
 * Implements SdkInfo with a constant version string and one DefaultRegistry per provider, created
 * with the object and returned on every getRegistry call.
 */
package sdkinfo;

import registryimpl.DefaultRegistry;

import java.util.concurrent.ConcurrentHashMap;

import registry.Registry;

import sdkapi.SdkInfo;

public final class SdkInfoProvider implements SdkInfo {
    public final DefaultRegistry holder = new DefaultRegistry(6);

    public SdkInfoProvider() {
        new ConcurrentHashMap<>();
    }

    @Override
    public final Registry getRegistry() {
        return this.holder;
    }

    @Override
    public final String getVersion() {
        // The same constant is returned for every instance.
        return "2.0.99";
    }
}
