/*
 * A model type with no members of its own; everything comes from AbstractModel.
 */
package com.fenlevex.android.domain.model.virtualproducts;

import com.fenlevex.android.domain.model.AbstractModel;
import com.fenlevex.android.domain.model.ModelListener;

public class VirtualProduct extends AbstractModel<ModelListener> {
}
