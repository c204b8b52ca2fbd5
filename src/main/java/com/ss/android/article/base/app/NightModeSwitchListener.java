/*
 * Reacts to the night mode switch by telling the dialog's callback, re-theming the dialog and
 * refreshing the list so each row re-applies its theme.
 */
package com.ss.android.article.base.app;

import android.widget.CompoundButton;

class NightModeSwitchListener
    implements android.widget.CompoundButton.OnCheckedChangeListener
{
    final NightModeOptionView parent;
    
    NightModeSwitchListener(NightModeOptionView optionview)
    {
        super();
        parent = optionview;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundbutton, boolean flag)
    {
        // Changes that match the stored setting are ignored; the setting itself is not written
        // here.
        if (flag != parent.host2.settings.isNightModeToggled())
        {
            if (parent.host2.callback != null)
            {
                parent.host2.callback.onNightModeChanged(flag);
            }
            parent.host2.applyTheme();
            // Makes getView run refreshTheme again on every row.
            parent.host2.listAdapter.notifyDataSetChanged();
        }
    }
}
