package com.ss.android.article.base.app;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.ss.android.sdk.CommentDialog;
import com.ss.android.sdk.activity.SectionLayout;
import com.ss.android.sdk.activity.SectionViewFactory;
import com.ss.android.sdk.app.CommentAdapter;
import com.ss.android.sdk.app.OnItemActionListener;

/**
 * The article app's parts of a comment screen: its comment list adapter, its comment input
 * dialog, and the "no comments" label (with an optional empty view shown along with it).
 */
public class CommentBarHelper implements SectionViewFactory {

    /** Whether the comment dialog also offers to share the comment. */
    private final boolean share;
    private final View emptyView;
    private CommentDialog dialog;

    public CommentBarHelper() {
        this(false, null);
    }

    public CommentBarHelper(boolean share, View emptyView) {
        this.share = share;
        this.emptyView = emptyView;
    }

    @Override
    public CommentAdapter createSectionView(Context context, SectionLayout layout,
            OnItemActionListener listener) {
        return new CommentAdapter(context, null, layout, true, listener);
    }

    @Override
    public CommentDialog createController(Activity activity) {
        dialog = new CommentDialog(activity, share);
        return dialog;
    }

    @Override
    public void setLabelVisible(boolean visible, TextView label) {
        if (label != null) {
            label.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
        if (emptyView != null) {
            emptyView.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /** Closes the comment dialog this helper made for the activity. */
    @Override
    public void release(Activity activity) {
        if (dialog != null) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            dialog = null;
        }
    }
}
