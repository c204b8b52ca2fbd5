package com.ss.android.sdk.activity;

import android.app.Activity;
import android.content.Context;
import android.widget.TextView;

import com.ss.android.sdk.CommentDialog;
import com.ss.android.sdk.app.CommentAdapter;
import com.ss.android.sdk.app.OnItemActionListener;

/**
 * Contract for building a section's comment adapter for a given layout, its comment dialog
 * controller, label visibility, and per-activity release.
 */
public interface SectionViewFactory {
	void release(Activity activity);

	CommentAdapter createSectionView(Context context, SectionLayout layout, OnItemActionListener listener);

	CommentDialog createController(Activity activity);

	void setLabelVisible(boolean visible, TextView label);
}
