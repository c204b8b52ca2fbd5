/*
 * Layout parameters that add a horizontal and a vertical offset to the standard width and height,
 * built either from sizes or from XML attributes.
 */
package com.ss.android.common.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

public class ExtendedLayoutParams extends ViewGroup.LayoutParams {
   public int offsetX;
   public int offsetY;


   public ExtendedLayoutParams(int width, int height) {
      super(width, height);
   }

   public ExtendedLayoutParams(Context context, AttributeSet attrs) {
      super(context, attrs);
   }
}
