/*
 * Adapts a Tango SDK Callback to a SocialClosure and handles at most one response. The constructor
 * starts a rescue thread that, after 10 seconds, feeds a built no-session error into process,
 * while a real response interrupts that thread. Because process is synchronized and checks
 * processed, whichever answer comes first is handled and the later one is dropped. Successes go to
 * the subclass's handleResponse, failures to handleError.
 */
package com.fenlevex.android.tango;

import com.fenlevex.android.social.SocialClosure;
import com.tango.sdk.Callback;
import com.tango.sdk.ErrorCode;
import com.tango.sdk.Response;

public abstract class TangoCallback<T> implements Callback {
    protected SocialClosure<T> closure;
    // Reports a "no session" error if Tango has not answered within 10 seconds.
    private final Thread rescueThread = new Thread("Tango rescue thread") {
        @Override public void run() {
            try {
                Thread.sleep(10_000);
                process(new Response() {
                    @Override public Integer getErrorCode() { return ErrorCode.TANGO_SDK_NO_SESSION.ordinal(); }
                    @Override public String getErrorText() { return "Tango app failed to respond"; }
                });
            } catch (InterruptedException e) {
            }
        }
    };

    public TangoCallback(SocialClosure<T> closure) {
        this.closure = closure;
        rescueThread.start();
    }

    /**
     * Read and set only inside the synchronized process, which keeps a second response from
     * reaching the closure.
     */
    private boolean processed = false;

    @Override public final synchronized void process(Response response) {
        if (processed)
            return;

        // Cancels the pending 10-second timeout when the real response comes first.
        if (rescueThread != Thread.currentThread())
            rescueThread.interrupt();

        processed = true;
        if (isSuccess(response))
            handleResponse(response);
        else
            handleError(response);
    }

    protected boolean isSuccess(Response response) {
        // Treats the integer code as an ordinal into the SDK enum, so a code outside its range
        // throws ArrayIndexOutOfBoundsException.
        ErrorCode errorCode = ErrorCode.values()[response.getErrorCode()];
        switch (errorCode) {
            case TANGO_SDK_SUCCESS:
            // Message-send progress counts as success as well.
            case TANGO_SDK_MESSAGE_SEND_PROGRESS:
                return true;
            default:
                return false;
        }
    }

    protected void handleError(Response response) {
        // Only the SDK error text is passed on; the SocialError argument is null.
        closure.onError(null, response.getErrorText());
    }

    protected abstract void handleResponse(Response response);
}
