/*
 * Handles taps on the recommend banner. It first tries to open the pending action's openUrl with
 * its packageName, and if that fails falls back to the action's showAction. The banner hides when
 * the scheme opens or showAction returns false, and the click is logged either way, unless there
 * is no activity or no pending action.
 */
package com.ss.android.article.base.activity;

import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.ss.android.common.event.EventLogger;
import com.ss.android.newmedia.AppUtil;

class RecommendClickListener implements View.OnClickListener {
	final NotifyListFragment fragment;

	RecommendClickListener(NotifyListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View view) {
		FragmentActivity activity = this.fragment.getActivity();
		if (activity == null)
			return;
		if (this.fragment.pendingNotify == null)
			return;
		if (AppUtil.tryOpenScheme(activity,
				this.fragment.pendingNotify.openUrl,
				this.fragment.pendingNotify.packageName)) {
			this.fragment.recommendView.setVisibility(View.GONE);
		} else if (!this.fragment.pendingNotify.showAction(activity)) {
			this.fragment.recommendView.setVisibility(View.GONE);
		}
		this.fragment.reportNotifyEvent(this.fragment.pendingNotify, true);
		EventLogger.onEvent(activity, "notify", "tips_click",
				this.fragment.pendingNotify.adId, 0L);
	}
}
