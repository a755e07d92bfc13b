/*
 * Serializable holder for a list of environments, which starts empty rather than null.
 */
package com.fenlevex.android.domain.model.billing.admin;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ServerURLsResponse implements Serializable {

	public List<Environment> environments = new ArrayList<Environment>();

}
