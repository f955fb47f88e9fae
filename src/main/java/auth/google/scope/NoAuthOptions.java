/*
 * Singleton options value standing for no settings, where equality depends only on type and the
 * hash is constant.
 */
package auth.google.scope;

import com.google.android.gms.common.internal.Objects;

import options.ApiOptions;

import java.util.Arrays;

public final class NoAuthOptions implements ApiOptions {
    public static final NoAuthOptions INSTANCE;

    @Override
    public boolean equals(Object object) {
        // Every Objects.equal(null, null) check is true, so any two NoAuthOptions instances
        // compare equal.
        return this == object || object instanceof NoAuthOptions && Objects.equal((Object) null, (Object) null) && Objects.equal((Object) null, (Object) null) && Objects.equal((Object) null, (Object) null) && Objects.equal((Object) null, (Object) null) && Objects.equal((Object) null, (Object) null);
    }

    @Override
    public int hashCode() {
        // Hashes a constant nine-element array, so every instance has the same hash, which matches
        // equals.
        return Arrays.hashCode(new Object[]{Boolean.FALSE, Boolean.FALSE, null, Boolean.FALSE, Boolean.FALSE, null, null, null, null});
    }

    static {
        NoAuthOptions instance = new NoAuthOptions();
        INSTANCE = instance;
    }
}
