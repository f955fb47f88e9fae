/*
 * Callback that takes a p_2 together with a NetworkConstraint.
 */
package app.constraints;

import l1.p_2;

public interface ConstraintsCallback {
    void onStateChanged(p_2 p, NetworkConstraint cs);
}
