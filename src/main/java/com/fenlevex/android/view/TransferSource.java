/*
 * Told by TransferLayer whether a drag it started was dropped successfully.
 */
package com.fenlevex.android.view;

public interface TransferSource {
    void onTransferFailed();

    void onTransferOk();
}
