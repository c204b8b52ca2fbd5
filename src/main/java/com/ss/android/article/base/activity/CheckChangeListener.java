/*
 * Passes checkbox toggles to CategoryAdapter.onItemChecked, except while the adapter's updating
 * flag is set during binding, so programmatic setChecked calls leave entries unchanged.
 */
package com.ss.android.article.base.activity;

import android.widget.CompoundButton;

class CheckChangeListener
    implements android.widget.CompoundButton.OnCheckedChangeListener
{

    final CategoryAdapter adapter;

    CheckChangeListener(CategoryAdapter categoryadapter)
    {
        adapter = categoryadapter;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundbutton, boolean flag)
    {
        if (!adapter.updating)
            adapter.onItemChecked(compoundbutton, flag);
    }
}
