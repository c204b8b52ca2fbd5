/*
 * Holds one date header's views plus the night mode last applied to them.
 */
package com.ss.android.article.base.app;

import android.view.View;
import android.widget.TextView;

class EssaySectionViewHolder
{
  public View background;
  public TextView day;
  public View divider;
  public boolean nightMode = false;
  public TextView title;
}
