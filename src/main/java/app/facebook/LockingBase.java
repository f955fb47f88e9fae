/*
 * Base component whose subclasses all share one static reentrant lock.
 */
package app.facebook;

import base.BaseComponent;

import java.util.concurrent.locks.ReentrantLock;

public abstract class LockingBase extends BaseComponent {
    public static final ReentrantLock lock = new ReentrantLock();
}
