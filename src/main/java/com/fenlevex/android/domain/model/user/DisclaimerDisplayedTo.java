/*
 * Holds a mutable list of disclaimer strings, starting empty.
 */
package com.fenlevex.android.domain.model.user;

import java.util.ArrayList;
import java.util.List;

public class DisclaimerDisplayedTo {

    public List<String> displayedDisclaimers = new ArrayList<String>();
}
