/*
 * Shared base for friend list adapters: it owns avatar loading, the toast helper and the message
 * handler, and turns follow and invite results into relation list updates and user feedback.
 * Follow results arrive as messages carrying a BaseItem, and invite results as messages carrying
 * an InviteMessage; code 1005 means success and anything else means failure. The lifecycle
 * callbacks resume, pause and release the avatar loader, and onMovedToScrapHeap clears avatars
 * from recycled rows.
 */
package com.ss.android.sdk.app.friends;

import android.content.Context;
import android.content.res.Resources;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.ss.android.common.app.ActivityHost;
import com.ss.android.common.app.LifecycleCallback;
import com.ss.android.common.util.AvatarCache;
import com.ss.android.common.util.HandlerCallback;
import com.ss.android.common.util.SafeHandler;
import com.ss.android.newmedia.R;
import com.ss.android.newmedia.AvatarLoader;
import com.ss.android.newmedia.BaseAppData;
import com.ss.android.newmedia.PathResolver;
import com.ss.android.newmedia.app.ScrollHelper;
import com.ss.android.sdk.activity.social.RelationObserver;
import com.ss.android.sdk.app.RelationListManager;
import com.ss.android.sdk.app.SpipeData;
import com.ss.android.sdk.feed.InviteMessage;
import com.ss.android.sdk.feed.BaseItem;

import java.util.Iterator;

public abstract class FriendListAdapter extends BaseAdapter implements
		AbsListView.RecyclerListener, LifecycleCallback, HandlerCallback {
	public View anchorView;
	private Context context;
	private ActivityHost callback;
	protected AvatarLoader avatarLoader;
	protected AvatarCache imageHelper;
	protected LayoutInflater inflater;
	protected boolean loading = true;
	protected PathResolver imageLoader;
	public SafeHandler messageHandler;
	public ScrollHelper toaster;

	public FriendListAdapter(Context context,
			ActivityHost host) {
		this.context = context;
		this.inflater = LayoutInflater.from(this.context);
		this.imageHelper = new AvatarCache();
		Resources res = this.context.getResources();
		// Avatar size and corner radius come from dimension resources and are passed to the avatar
		// loader along with the default round head drawable.
		int i = res.getDimensionPixelSize(R.dimen.social_list_avatar_size);
		int j = res.getDimensionPixelSize(R.dimen.social_list_avatar_corner);
		this.imageLoader = new PathResolver(this.context);
		this.avatarLoader = new AvatarLoader(R.drawable.default_round_head, this.imageHelper, this.imageLoader, i, false, j, true);
		this.toaster = new ScrollHelper(context);
		this.messageHandler = new SafeHandler(this);
		this.callback = host;
	}

	@Override
	public void onResume() {
		this.avatarLoader.resume();
		this.loading = true;
	}

	@Override
	public void handleMessage(Message msg) {
		// Results that arrive after the host view is gone are dropped entirely, including the list
		// refresh.
		if (!this.callback.isViewValid()) {
			return;
		}

		int i = msg.what;
		if ((msg.obj instanceof BaseItem)) {
			BaseItem item = (BaseItem) msg.obj;
			// On success the shared followings list is brought in line with the flag FollowTask
			// copied from the server. Then every non-null observer in the app's comment filter
			// list receives the new following total.
			if (i == 1005) {
				BaseAppData appData = BaseAppData.getAppData();
				RelationListManager followings = appData
						.getFollowingsRelation(this.context);
				if (item.isFollowing) {
					followings.addFollow(item);
				} else {
					followings.removeFollow(item);
				}

				Iterator iterator = appData.getCommentFilters()
						.iterator();
				while (iterator.hasNext()) {
					RelationObserver observer = (RelationObserver) iterator.next();
					if (observer == null) {
						continue;
					}

					observer.onRelationChanged(followings.getTotal());
				}
			} else {

				// 105: the session has expired
				if (msg.arg1 == 105) {
					SpipeData.getInstance().resetSession();
				}

				// Failure toasts need an anchor view; without one, a failure shows only as the
				// list refresh.
				if (this.anchorView != null) {
					this.toaster
							.showToast(this.anchorView, 0,
									this.context
											.getString(R.string.social_toast_fail_action));
				}
			}
		}

		if ((msg.obj instanceof InviteMessage)) {
			// Invite results give feedback only on failure; a success just refreshes the list.
			if ((i != 1005) && (this.anchorView != null)) {
				this.toaster
						.showToast(this.anchorView, 0,
								this.context
										.getString(R.string.social_toast_fail_invite));
			}
		}

		// The list redraws for every message that passes the view check, so rows pick up changed
		// follow flags and the cleared loading state.
		notifyDataSetChanged();
	}

	@Override
	public void onPause() {

	}

	@Override
	public void onStop() {
		this.avatarLoader.pause();
	}

	@Override
	public void onDestroy() {
		// loading is set false here and set true again in onResume.
		this.loading = false;
		if (this.avatarLoader != null) {
			this.avatarLoader.release();
		}
		if (this.toaster != null) {
			this.toaster.release();
		}
		if (this.imageHelper != null) {
			this.imageHelper.clear();
		}
	}

	public long getItemId(int position) {
		// Every row reports id -1, so item ids carry no identity.
		return -1L;
	}

	public void onMovedToScrapHeap(View view) {
		if (view != null) {
			Object tag = view.getTag();
			if ((tag != null)
					&& ((tag instanceof FriendViewHolder))) {
				// Clearing the tag and the drawable keeps a recycled row from showing the previous
				// user's avatar.
				ImageView avatar = ((FriendViewHolder) view.getTag()).avatar;
				if (avatar != null) {
					avatar.setTag(null);
					avatar.setImageDrawable(null);
				}
			}
		}
	}
}
