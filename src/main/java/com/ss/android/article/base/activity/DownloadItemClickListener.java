/*
 * Item click handler that toggles the checkbox of a city row unless a download is running; rows
 * whose tag is not a CityViewHolder are ignored.
 */
package com.ss.android.article.base.activity;

import android.view.View;
import android.widget.AdapterView;

class DownloadItemClickListener implements AdapterView.OnItemClickListener {
    
    final DownloadActivity activity;
    
    DownloadItemClickListener(DownloadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        if (!activity.downloading) {
            Object tag = view.getTag();
            if (tag instanceof CityViewHolder) {
                CityViewHolder cityHolder = (CityViewHolder) tag;
                cityHolder.checkBox.setChecked(!cityHolder.checkBox.isChecked());
            }
        }
    }

}
