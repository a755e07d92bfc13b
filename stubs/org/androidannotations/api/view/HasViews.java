/*
 * Stand-in for AndroidAnnotations 3.2's org.androidannotations.api.view.HasViews.
 * Since API 26, Activity and View declare the generic <T extends View> T findViewById(int), so no
 * class compiled against android-all 15 can implement the jar's View findViewById(int). This copy,
 * which comes before the jar on every class path, declares the generic form.
 */
package org.androidannotations.api.view;

import android.view.View;

public interface HasViews {

    <T extends View> T findViewById(int id);
}
