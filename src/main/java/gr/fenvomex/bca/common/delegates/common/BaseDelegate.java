/*
 * Holds a weak reference to an attached object of type T, so it is not kept alive. attach replaces
 * any earlier reference, and getReference returns null once detached or garbage-collected.
 */
package gr.fenvomex.bca.common.delegates.common;

import java.lang.ref.WeakReference;

public class BaseDelegate<T> {

    protected WeakReference<T> weakReference;

    public void attach(T reference) {
        detach();
        weakReference = new WeakReference<>(reference);
    }

    public void detach() {
        if (weakReference != null) {
            weakReference.clear();
        }
        weakReference = null;
    }

    public boolean isAttached() {
        return weakReference != null && weakReference.get() != null;
    }

    public T getReference() {
        if (!isAttached()) {
            return null;
        }
        return weakReference.get();
    }

}
