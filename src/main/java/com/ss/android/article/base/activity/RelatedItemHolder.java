/*
 * View holder kept as the tag of each related row; applied records the night mode last themed onto
 * it.
 */
package com.ss.android.article.base.activity;

import android.view.View;
import android.widget.TextView;

import com.ss.android.article.base.app.TimedKey;

class RelatedItemHolder
{
  boolean applied = false;
  TextView titleView;
  View dividerView;
  TimedKey item;
}
