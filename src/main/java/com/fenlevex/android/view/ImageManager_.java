/*
 * Final subclass of ImageManager that adds no members of its own.
 */
package com.fenlevex.android.view;

public final class ImageManager_
    extends ImageManager
{
}
