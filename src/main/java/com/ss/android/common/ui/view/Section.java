/*
 * Holds one section's header item and the number of rows it owns.
 */
package com.ss.android.common.ui.view;

class Section {
   public Object item = null;
   public int count = 0;
}
