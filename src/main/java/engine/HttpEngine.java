/*
 * Engine contract: a CoroutineScope that can be closed and that lists its supported features.
 */
package engine;

import kotlinx.coroutines.CoroutineScope;

import java.io.Closeable;
import java.util.Set;

public interface HttpEngine extends CoroutineScope, Closeable {
    Set features();
}
