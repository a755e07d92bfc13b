package app.tracking;

import android.os.Handler;
import android.os.HandlerThread;

/**
 * Our own tracking thread used for posting all tracking tasks. This thread handles all tracking
 * tasks in a serial way. With this the familiar concurrency issues such as spinlocks, semaphores,
 * etc., cease to exist.
 *
 */
final class TrackingThread extends HandlerThread {

	private Handler handler;

	TrackingThread() {
		super("TrackingThread");
	}

	@Override
	public void start() {
		super.start();
		// getLooper() waits until the looper is ready, which needs super.start() first; enqueue
		// before start() finds handler still null.
		handler = new Handler(getLooper());
	}

	synchronized void enqueue(TrackingTask callback) {
		handler.post(callback);
	}
}
