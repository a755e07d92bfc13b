/*
 * Callback a model invokes on each registered listener when its data refreshes.
 */
package com.fenlevex.android.domain.model;

public interface ModelListener {

	void onModelRefresh(AbstractModel<?> model);

}
