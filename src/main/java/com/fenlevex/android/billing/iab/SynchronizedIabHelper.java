/*
 * Serializes billing operations with a one-permit semaphore: the overridden startOperation takes
 * the permit, waiting up to 30 seconds, and endOperation gives it back, so each start must be
 * paired with exactly one end.
 */
package com.fenlevex.android.billing.iab;

import android.content.Context;

import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

public class SynchronizedIabHelper extends IabHelper {
    final Semaphore lock = new Semaphore(1, false);

    public SynchronizedIabHelper(Context ctx, String base64PublicKey) {
        super(ctx, base64PublicKey);
    }

    @Override
    void endOperation() {
        lock.release();
    }

    @Override
    void startOperation(String operation) {
        boolean hasAquiredLock = false;
        try {
            // If the wait times out or the thread is interrupted, the flag stays false and the
            // exception below is thrown.
            hasAquiredLock = lock.tryAcquire(30, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
        }
        if (!hasAquiredLock) {
            throw new IllegalStateException("Couldn't get lock for operation. PANIC!");
        }
    }

    /**
     * Waits for the current operation to finish.
     */
    public void waitForLock() {
        try {
            lock.acquire();
            // Immediately release
            lock.release();
        } catch (InterruptedException e) {
            // Interrupted; set interrupt flag
            Thread.currentThread().interrupt();
        }
    }
}
