/*
 * Detail screen for one update post. The static start methods put the caller's holder into the
 * shared UpdateItemManager and launch this activity with the post id. readIntent reuses the
 * holder's post when the ids match or falls back to the manager's cache. initViews6 then shows
 * UpdateDetailFragment at once or requests the post. The manager callbacks switch between the
 * fragment, progress, retry and deleted views until onDestroy removes both listeners.
 */
package com.ss.android.article.base.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.TextView;

import com.ss.android.article.base.ArticleAppData;
import com.ss.android.article.base.ItemChangeListener;
import com.ss.android.article.base.R;
import com.ss.android.article.base.app.Post;
import com.ss.android.article.base.app.UpdateItemHolder;
import com.ss.android.article.base.app.UpdateItemManager;
import com.ss.android.article.base.app.UpdateListener;
import com.ss.android.common.event.EventLogger;
import com.ss.android.common.util.AppUtils;
import com.ss.android.common.util.Logger;
import com.ss.android.sdk.activity.BaseTitleActivity;
import com.ss.android.sdk.app.SpipeData;
import com.ss.android.sdk.app.ThemeUtils;

import java.util.Set;

public class UpdateDetailActivity extends BaseTitleActivity implements UpdateListener, ItemChangeListener {

	public static void start(Context context, long itemId, long updateTime, UpdateItemHolder holder) {
		startInternal(context, itemId, updateTime, false, holder);
	}

	/**
	 * Launches nothing unless the user is logged in and itemId is positive. The holder goes into
	 * the manager before the intent is sent so the new activity can read it from getCurrentHolder.
	 * create_time is added only when positive, and the slide animation only when the caller is an
	 * Activity.
	 */
	private static void startInternal(Context context, long itemId, long updateTime, boolean viewComments,
			UpdateItemHolder holder) {
		SpipeData spipe = SpipeData.getInstance();

		if (spipe.isLoggedIn() && itemId > 0) {
			UpdateItemManager.getInstance(context).setCurrentHolder(holder);

			Intent i = new Intent(context, UpdateDetailActivity.class);
			i.putExtra("id", itemId);
			if (updateTime > 0) {
				i.putExtra("create_time", updateTime);
			}
			i.putExtra("view_comments", viewComments);
			context.startActivity(i);
			if (context instanceof Activity) {
				Activity curActivity = (Activity) context;
				curActivity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
			}
		}
	}

	public static void start(Context context, long itemId, UpdateItemHolder holder) {
		startInternal(context, itemId, 0, false, holder);
	}

	public static void start(Context context, long itemId, boolean viewComments, UpdateItemHolder holder) {
		startInternal(context, itemId, 0, viewComments, holder);
	}

	private Context context;

	private ArticleAppData appConfig;

	private UpdateItemManager detailManager;

	private UpdateItemHolder itemHolder;

	private View progressView;
	private View retryView;
	private TextView deletedPromptView;

	private long itemId;

	private boolean viewComments;

	private Post item;

	private void trackEvent(String tag) {
		EventLogger.onEvent(this, "update_detail", tag);
	}

	/**
	 * Four cases. With the fragment present, a deleted post removes it and shows the prompt, while
	 * a live one refreshes its header. With no fragment, a deleted post shows the prompt and a
	 * live one adds the fragment. Hiding the prompt first leaves it visible only in the deleted
	 * cases.
	 */
	private void updateContentView(boolean itemDeleted) {
		deletedPromptView.setVisibility(View.GONE);

		Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.container_layout);

		if (fragment != null) {
			// 已经启动UpdateDetailFragment
			if (itemDeleted) {
				getSupportFragmentManager().beginTransaction().remove(fragment).commit();
				deletedPromptView.setVisibility(View.VISIBLE);
			} else if (fragment instanceof UpdateDetailFragment) {
				((UpdateDetailFragment) fragment).refreshHeader();
			}
		} else {
			if (itemDeleted) {
				deletedPromptView.setVisibility(View.VISIBLE);
			} else {
				showDetailFragment();
			}
		}
	}

	// ////////////////////////////////////////////////////////////////////////////////////
	// 初始化(组织)
	// ////////////////////////////////////////////////////////////////////////////////////

	private void initViews6() {
		// Without a positive id the activity closes before any view is looked up.
		if (itemId <= 0) {
			finish();
		} else {
			progressView = findViewById(R.id.progress);
			retryView = findViewById(R.id.retry);
			deletedPromptView = (TextView) findViewById(R.id.deleted_prompt);

			// A post already known from readIntent is shown at once and refreshed through the
			// manager; otherwise it is requested, and the progress view stays until
			// onDetailLoaded.
			if (item == null) {
				loadItemAsync();
			} else {
				updateContentView(false);
				detailManager.refreshDetail(item, true);
			}

			backButton.setOnClickListener(new UpdateDetailBackClickListener(this));

			rightText.setVisibility(View.GONE);

			titleText.setText(getResources().getString(R.string.detail_title));
		}
	}

	/**
	 * Registers with the app data and the manager before reading the intent. The holder is kept
	 * only when its post id equals the intent id: a holder for post 42 with id 42 supplies item,
	 * while id 7 drops it and tries the cache for 7. item can still end up null, and a missing
	 * intent leaves itemId at 0.
	 */
	private void readIntent() {
		this.context = this;

		appConfig = ArticleAppData.getAppData();
		appConfig.addDetailListener(this);

		detailManager = UpdateItemManager.getInstance(this.context);
		detailManager.addListener(this);
		itemHolder = detailManager.getCurrentHolder();

		Intent intent = getIntent();
		if (intent != null) {
			itemId = intent.getLongExtra("id", 0);
			viewComments = intent.getBooleanExtra("view_comments", false);
		}
		if (itemHolder != null && itemHolder.data != null && ((((Post) itemHolder.data).id == itemId))) {
			item = (Post) itemHolder.data;
		} else
			itemHolder = null;
		if (itemId > 0 && item == null) {
			item = detailManager.getDetail(itemId);
		}
	}

	/**
	 * Replaces the container's content with a new fragment carrying the id and the view_comments
	 * flag.
	 */
	private void showDetailFragment() {
		Fragment fragment = new UpdateDetailFragment();
		Bundle args = new Bundle();
		args.putLong("id", itemId);
		args.putBoolean("view_comments", viewComments);
		fragment.setArguments(args);

		FragmentManager fm = getSupportFragmentManager();
		fm.beginTransaction().replace(R.id.container_layout, fragment).commit();
	}

	// ////////////////////////////////////////////////////////////////////////////////////
	// 异步方法
	// ////////////////////////////////////////////////////////////////////////////////////

	final void loadItemAsync() {
		if (Logger.isDebug()) {
			Logger.debug("UpdateDetailActivity", "load update item detail async " + itemId);
		}
		// The result arrives in onDetailLoaded; retry stays hidden while the request runs.
		detailManager.requestDetail(itemId);
		progressView.setVisibility(View.VISIBLE);
		retryView.setVisibility(View.GONE);
	}

	// ////////////////////////////////////////////////////////////////////////////////////
	// 生命周期
	// ////////////////////////////////////////////////////////////////////////////////////

	@Override
	protected void initViews() {
		super.initViews();

		// readIntent must come first, since initViews6 reads itemId, item and detailManager.
		readIntent();

		initViews6();
		trackEvent("enter");
	}

	@Override
	public void onItemChanged(long itemId) {
		// The item manager calls this when the update changed on the server: it is refreshed, not
		// removed (a deleted update comes through onItemsChanged).
		onItemRefreshed(itemId);
	}

	@Override
	public void onItemsChanged(long serverId, Set deletedIds) {
		// Matches the post's group id against serverId rather than itemId, and needs both item and
		// its group to be set.
		if (isActive() && item != null && item.group != null && item.group.id == serverId) {
			progressView.setVisibility(View.GONE);
			updateContentView(true);
		}
	}

	public void onItemRefreshed(long itemId) {
		// Calls for other posts, or while the activity is inactive, are ignored.
		if (isActive() && itemId == this.itemId) {
			updateContentView(false);
		}
	}

	@Override
	protected int getLayoutResId() {
		return R.layout.update_detail_activity;
	}

	@Override
	public void onDetailLoaded(long itemId, UpdateItemHolder holder) {
		if (isActive() && itemId == this.itemId) {
			progressView.setVisibility(View.GONE);
			// A null holder means the load failed, so the retry view and its listener replace the
			// content.
			if (holder != null) {
				item = (Post) holder.data;
				updateContentView(false);
			} else {
				retryView.setVisibility(View.VISIBLE);
				retryView.setOnClickListener(new UpdateDetailHeaderClickListener(this));
			}
		}
	}

	@Override
	protected int getWindowBgColor() {
		return R.color.update_activity_bg;
	}

	@Override
	protected int getWindowBgColorNight() {
		return R.color.update_activity_bg_night;
	}

	@Override
	protected void applyTheme() {
		super.applyTheme();
		deletedPromptView.setTextColor(getResources().getColor(
				ThemeUtils.getThemedRes(R.color.update_content_text, nightMode)));
	}

	@Override
	public void onBackPressed() {
		if (!isFinishing()) {
			Intent mainIntent = null;
			// As the root of its task, finishing would leave nothing beneath, so the launch intent
			// is started after finish. Otherwise the reverse slide plays. The isFinishing check
			// keeps a second press from repeating this.
			if (isTaskRoot()) {
				mainIntent = AppUtils.getLaunchIntent(this, getPackageName());
			}
			finish();
			if (mainIntent != null) {
				startActivity(mainIntent);
			} else {
				overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
			}
		}
	}

	@Override
	protected void onDestroy() {
		// Removes both listeners added in readIntent so neither source calls back into a destroyed
		// activity.
		detailManager.removeListener(this);
		appConfig.removeDetailListener(this);

		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

}
