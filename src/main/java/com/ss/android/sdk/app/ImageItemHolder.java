/*
 * View holder for an image row, with a title and a checked flag that starts false.
 */
package com.ss.android.sdk.app;

import android.widget.ImageView;
import android.widget.TextView;

public class ImageItemHolder
{
    public boolean    checked;
    public ImageView  imageView;
    public TextView   titleView;


    public ImageItemHolder() {
        checked = false;
    }
}
