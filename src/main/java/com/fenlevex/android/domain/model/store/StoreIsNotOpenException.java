/*
 * Unchecked exception whose fixed message tells callers to open the store before using it.
 */
package com.fenlevex.android.domain.model.store;

public class StoreIsNotOpenException extends RuntimeException {

    public StoreIsNotOpenException() {
        super("The store is not open...trees have fallen...but you...still giving light. (Try opening the store first)");
    }

}
