/*
 * Holds references to a header row's container, user list, indicator, divider and arrow views. All
 * fields start null, so bindViews must be called with the inflated row before any of them is used.
 */
package com.ss.android.article.base.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ss.android.article.base.R;

class UserHeaderViews {
  
  View container;
  LinearLayout userList;
  ImageView indicator;
  View divider;
  ImageView moreArrow; 
  
  void bindViews(View view) {
    container = view.findViewById(R.id.container);
    indicator = (ImageView) view.findViewById(R.id.indicator);
    userList = (LinearLayout) view.findViewById(R.id.user_list); 
    divider = view.findViewById(R.id.divider);
    moreArrow  = (ImageView) view.findViewById(R.id.more_arrow);
  }
}
