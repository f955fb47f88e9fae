/*
 * Holds a shared default client builder; the static block constructs profile and email scopes
 * without keeping them.
 */
package auth.google.scope;

import api.ClientBuilder;

import com.google.android.gms.common.api.Scope;

public abstract class AuthScopes {
    public static final ClientBuilder defaultOptions = new ClientBuilder(1);

    static {
        new Scope(1, "profile");
        new Scope(1, "email");
    }
}
