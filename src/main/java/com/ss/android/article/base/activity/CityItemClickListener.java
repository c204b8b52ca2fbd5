/*
 * Applies a tapped city from the city list. It saves the city as the local city when it differs,
 * reports through the activity result whether anything changed, closes the screen with a back
 * press, and logs which kind of city was tapped.
 */
package com.ss.android.article.base.activity;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;

import com.ss.android.article.base.app.CityEntry;
import com.ss.android.common.event.EventLogger;
import com.ss.android.common.util.StringUtils;

class CityItemClickListener implements AdapterView.OnItemClickListener {
    final CityListFragment fragment;

    CityItemClickListener(CityListFragment cityListFragment) {
        this.fragment = cityListFragment;
    }

    @Override
    public void onItemClick(AdapterView adapterView, View view, int i, long j) {
        // The list position goes through toDataIndex before the lookup; an item that is not a
        // CityEntry falls through with no effect.
        Object item = this.fragment.adapter.getData(this.fragment.adapter.toDataIndex(i));
        if (item instanceof CityEntry) {
            CityEntry cityEntry = (CityEntry) item;
            // RESULT_CANCELED means unchanged; RESULT_OK only when a non-empty, different city was
            // saved.
            int resultCode = Activity.RESULT_CANCELED;
            if (!(StringUtils.isEmpty(cityEntry.text) || cityEntry.text.equals(this.fragment.settings.getLocalCityName()))) {
                this.fragment.settings.setLocalCityName(cityEntry.text);
                resultCode = Activity.RESULT_OK;
            }
            // The result is set before onBackPressed so the calling activity receives it when this
            // one finishes; a context that is not an Activity skips both calls.
            if (this.fragment.context instanceof Activity) {
                ((Activity) this.fragment.context).setResult(resultCode);
                ((Activity) this.fragment.context).onBackPressed();
            }
            // A non-empty pinyin logs click_other_city; an empty or null pinyin logs
            // click_current_city.
            if (!StringUtils.isEmpty(cityEntry.pinyin)) {
                EventLogger.onEvent(this.fragment.context, "category", "click_other_city");
            } else {
                EventLogger.onEvent(this.fragment.context, "category", "click_current_city");
            }
        }
    }
}
