/*
 * Image storage helper that adds nothing to ImageStorage beyond its constructor.
 */
package com.ss.android.article.base;

import android.content.Context;

import com.ss.android.newmedia.ImageStorage;

public class ImageFileHelper extends ImageStorage {

    public ImageFileHelper(Context context) {
        super(context);
    }
    
}
