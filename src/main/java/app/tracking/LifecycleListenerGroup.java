/*
 * Composite that forwards each collector lifecycle call to every listener in its fixed array, in
 * array order; the array holds one InternalListener.
 */
package app.tracking;

import android.content.Context;

final class LifecycleListenerGroup implements CollectorLifecycle {
    private final CollectorLifecycle[] lifecycleListeners;

    LifecycleListenerGroup() {
        this.lifecycleListeners = new CollectorLifecycle[] {
                new InternalListener(),
        };
    }

    @Override
    public void start(Context context) {
        // An exception from one listener propagates and skips the listeners after it.
        for(CollectorLifecycle listener: this.lifecycleListeners) {
            listener.start(context);
        }
    }

    @Override
    public void stop(Context context) {
        for (CollectorLifecycle listener : this.lifecycleListeners) {
            listener.stop(context);
        }
    }

    @Override
    public void resume(Context context) {
        for(CollectorLifecycle listener: this.lifecycleListeners) {
            listener.resume(context);
        }
    }

}
