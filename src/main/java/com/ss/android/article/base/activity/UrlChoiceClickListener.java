/*
 * Handles a pick from a list of choices by reporting the chosen string through the activity.
 */
package com.ss.android.article.base.activity;

import android.content.DialogInterface;

class UrlChoiceClickListener implements DialogInterface.OnClickListener {
    final DetailActivity activity;
    final String[] values;

    UrlChoiceClickListener(DetailActivity activity, String[] values) {
        this.activity = activity;
        this.values = values;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public void onClick(DialogInterface dialog, int i) {
        dialog.dismiss();
        // The dialog is closed first; a null array or an index outside it, e.g. -1 or 3 for three
        // values, reports nothing.
        if (this.values != null && i >= 0 && i < this.values.length) {
            this.activity.reportContent(this.values[i]);
        }
    }
}
