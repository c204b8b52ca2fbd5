/*
 * Shows a login introduction dialog with a close button and four sign-in buttons, each wired to a
 * listener class that logs a guide event, passes a source name to the owning activity through
 * notifyAction and dismisses. The activity hears the choice only if it implements
 * IntroActionListener, and the close button reports nothing.
 */
package com.ss.android.article.base.app;

import android.app.Activity;
import android.app.Dialog;
import android.content.res.Resources;
import android.graphics.Point;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.ss.android.article.base.ArticleAppData;
import com.ss.android.article.base.R;
import com.ss.android.common.event.EventLogger;
import com.ss.android.common.util.DisplayUtils;

public class AuthIntroDialog extends Dialog {
	Activity activity;

	public AuthIntroDialog(Activity activity) {
	    super(activity, R.style.sso_intro_dialog);
	    this.activity = activity;
	}

	/**
	 * Activities that do not implement IntroActionListener get no callback, though the click still
	 * logs and dismisses.
	 */
	void notifyAction(String sourceName) {
		if (activity instanceof IntroActionListener) {
			((IntroActionListener) activity).onAction(sourceName);
		}
	}
	
	/**
	 * Every event is logged under the "guide" category with the given tag.
	 */
	void trackEvent(String tag) {
		EventLogger.onEvent(activity, "guide", tag);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		trackEvent("show");
		setContentView(R.layout.auth_introduction);
		Resources res = activity.getResources();
		int width = res.getDimensionPixelSize(R.dimen.auth_intro_dlg_width);
		int height = res.getDimensionPixelSize(R.dimen.auth_intro_dlg_height);
		Display screen = getWindow().getWindowManager().getDefaultDisplay();
		Point size = new Point();
		DisplayUtils.getDisplaySize(screen, size);
		// The fixed, centered dimen size is used only when the screen exceeds it on both axes and
		// isLargePadSize accepts the screen size; otherwise the dialog fills the screen.
		if (size.x > width && size.y > height && ArticleAppData.isLargePadSize(activity, size.x, size.y)) {
			getWindow().setLayout(width, height);
			getWindow().setGravity(Gravity.CENTER);
		} else {
			getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
					WindowManager.LayoutParams.MATCH_PARENT);
		}
		View closeBtn = findViewById(R.id.close_introduction);
		View weiboBtn = findViewById(R.id.btn_weibo);
		View mobileBtn = findViewById(R.id.btn_mobile);
		View qzoneBtn = findViewById(R.id.btn_qzone);
		View renrenBtn = findViewById(R.id.btn_renren);
		
		closeBtn.setOnClickListener(new SkipClickListener(this));
		weiboBtn.setOnClickListener(new WeiboClickListener(this));
		mobileBtn.setOnClickListener(new MobileClickListener(this));
		qzoneBtn.setOnClickListener(new QzoneClickListener(this));
		renrenBtn.setOnClickListener(new RenrenClickListener(this));
	}
}
