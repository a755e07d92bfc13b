package app.tracking;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * @see TrackingThread
 */
 abstract class TrackingTask implements Runnable {

	@Override
	public void run() {
		// Any Exception from a task is logged here instead of leaving run(); Errors are not caught
		// and still propagate.
		try {
			execute();
		} catch (Exception e) {
			Logger.error("An unexpected Exception has been thrown. Please report the following stacktrace to INFOnline.\n");
			Logger.error("INFOnline library version 1.1.2\n");
			// retrieve the stacktrace of the exception and print it to android log
			try {
				// The stack trace is written into a string so it goes through Logger like the
				// other messages.
				StringWriter sw = new StringWriter();
				PrintWriter pw = new PrintWriter(sw);
				e.printStackTrace(pw);
				pw.close();
				Logger.error(sw.toString());
			} catch (Exception ex) {
				// if an exception occurs during stack trace retrieving, print to standard error stream
				if (IolSession.isEnabled())
					e.printStackTrace();
			}
		}
	}

	abstract void execute();
}
