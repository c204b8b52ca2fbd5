/*
 * Maps the checked font size radio button to a size code and stores it in the owner's settings,
 * notifying the owner's callback only when the value actually changes.
 */
package com.ss.android.article.base.app;

import android.widget.RadioGroup;

import com.ss.android.article.base.R;

class FontSizeRadioListener implements RadioGroup.OnCheckedChangeListener
{
    final FontSizeOptionView parent;
    
    FontSizeRadioListener(FontSizeOptionView opview)
    {
        super();
        parent = opview;
    }

    @Override
    public void onCheckedChanged(RadioGroup radiogroup, int i)
    {
        // medium and unknown buttons both map to size 0
        int size = 0;
        // Codes are small 1, medium 0, big 2, large 3; e.g. checking big while settings hold 0
        // stores 2 and calls onFontSizeChanged(2).
        if (i == R.id.rb_font_size_small)
        {
            size = 1;
        } else if (i != R.id.rb_font_size_medium)
        {
            if (i == R.id.rb_font_size_big)
            {
                size = 2;
            } else if (i == R.id.rb_font_size_large)
            {
                size = 3;
            }
        }
        if (parent.owner.settings.getFontSize() != size)
        {
            parent.owner.settings.setFontSize(size);
            // With no callback the new size is still saved.
            if (parent.owner.callback != null)
            {
                parent.owner.callback.onFontSizeChanged(size);
            }
        }
    }
}
