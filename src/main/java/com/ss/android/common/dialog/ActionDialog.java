package com.ss.android.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

/**
 * Dialog listing a few actions (for example digg, bury, repost); choosing one closes the dialog and
 * reports the entry's position and action code to its {@link ActionDialogListener}.
 */
public class ActionDialog extends Dialog {
    private final int[] actions;
    private final ActionDialogListener listener;

    /**
     * @param labels  the text of each entry
     * @param actions the action code of each entry, in the same order
     */
    public ActionDialog(Context context, CharSequence[] labels, int[] actions, ActionDialogListener listener) {
        super(context);
        if (labels.length != actions.length) {
            throw new IllegalArgumentException("labels and actions differ in length");
        }
        this.actions = actions;
        this.listener = listener;
        ListView list = new ListView(context);
        list.setAdapter(new ArrayAdapter<CharSequence>(context, android.R.layout.simple_list_item_1, labels));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                choose(position);
            }
        });
        setContentView(list);
        setCanceledOnTouchOutside(true);
    }

    void choose(int position) {
        dismiss();
        if (this.listener != null && position >= 0 && position < this.actions.length) {
            this.listener.onAction(this, position, this.actions[position]);
        }
    }
}
