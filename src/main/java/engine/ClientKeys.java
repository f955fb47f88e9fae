/*
 * Two named keys: a CoroutineName "call-context" and an e8.a_2 built with "client-config".
 */
package engine;

import kotlinx.coroutines.CoroutineName;

public abstract class ClientKeys {
    public static final CoroutineName CALL_CONTEXT = new CoroutineName("call-context");
    public static final e8.a_2 CLIENT_CONFIG = new e8.a_2("client-config");
}
