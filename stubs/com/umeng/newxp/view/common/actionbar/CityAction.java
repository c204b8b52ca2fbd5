/* Stand-in for the ad SDK's city indicator of a wall's action bar: shows the city the wall's deals are for. */
package com.umeng.newxp.view.common.actionbar;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.taobao.munion.actionbar.ActionBar;

/**
 * Action bar item showing a city name in its view (the first TextView found in it). getCity
 * gives the city last shown, kept in the app's preferences.
 */
public class CityAction extends ActionBar.Action {
    private static final String PREFS = "umeng_xp_city";

    private final Context context;
    private final View view;

    public CityAction(Context context, View view) {
        super(view);
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.view = view;
    }

    /** The city last shown, "" if none. */
    public static String getCity(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString("city", "");
    }

    public void setCity(String city) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString("city", city).commit();
        TextView label = findText(view);
        if (label != null) {
            label.setText(city);
        }
    }

    /** The indicator only shows the city; a tap changes nothing. */
    @Override
    public void performAction(View v) {
    }

    private static TextView findText(View v) {
        if (v instanceof TextView) {
            return (TextView) v;
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                TextView t = findText(g.getChildAt(i));
                if (t != null) {
                    return t;
                }
            }
        }
        return null;
    }
}
