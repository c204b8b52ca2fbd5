/*
 * Sends a tap on a grid cell to the dialog's action listener. For the favor action, when favoring
 * is enabled, it passes the cell's icon as the anchor and keeps the dialog open. It then relabels
 * the cell from the icon's selected state. Every other action closes the dialog after the listener
 * runs.
 */
package com.ss.android.article.base.app;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.ss.android.article.base.R;

class DetailMoreItemClickListener implements AdapterView.OnItemClickListener {
    final DetailMoreItemAdapter adapter;
    final DetailMoreDialog dialog;

    DetailMoreItemClickListener(DetailMoreDialog dialog, DetailMoreItemAdapter adapter) {
        this.dialog = dialog;
        this.adapter = adapter;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position,
            long id) {
        Object obj = adapter.getItem(position);
        if (obj instanceof DetailMoreItem) {
            DetailMoreItem item = (DetailMoreItem) obj;
            View anchor = null;
            if (DetailMoreDialog.FAVOR_ENABLED &&
                    DetailMoreDialog.ACTION_MZ_FAVOR == item.actionId) {
                anchor = view.findViewById(R.id.icon);
            }
            // The listener runs before the relabel, so any change it makes to the anchor's
            // selected state shows up in the text.
            dialog.actionListener.onActionClick(item.actionId, anchor);
            if (DetailMoreDialog.FAVOR_ENABLED &&
                    DetailMoreDialog.ACTION_MZ_FAVOR == item.actionId) {
                if (anchor != null) {
                    TextView tv = (TextView) view.findViewById(R.id.text);
                    // A selected icon means the article is favored, so the label offers to
                    // unfavor.
                    if (anchor.isSelected()) {
                        tv.setText(dialog.context.getResources().getString(R.string.action_mz_unfavor));
                    } else {
                        tv.setText(dialog.context.getResources().getString(R.string.action_mz_favor));
                    }
                }
            } else {
                dialog.dismiss();
            }
        }
    }
}
