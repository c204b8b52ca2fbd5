package com.ss.android.article.base.app;

import android.app.Activity;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.ss.android.article.base.R;
import com.ss.android.article.base.ImageFileHelper;
import com.ss.android.common.app.LifecycleCallback;
import com.ss.android.common.util.AvatarCache;
import com.ss.android.newmedia.AvatarLoader;
import com.ss.android.newmedia.app.GroupImageLoader;

import java.util.List;

/**
 * Adapter of the friends' update feed: one UpdatePostViewHolder row per UpdateItemHolder (a Post),
 * whose actions go to the listener. mode is the feed (0 the update tab, 1 a profile) and
 * eventTag the event category the rows log under.
 */
public class UpdateAdapter extends BaseAdapter implements AbsListView.RecyclerListener, LifecycleCallback {

    final Activity activity;
    final String eventTag;
    final List items;
    final CommentListener listener;
    final int mode;
    final LayoutInflater inflater;
    final AvatarCache cacheHelper;
    final ImageFileHelper imageFileHelper;
    AvatarLoader avatarLoader;
    GroupImageLoader imageLoader;
    /** The owner of the feed (a user id) and the list showing it. */
    String query;
    ListView listView;

    /**
     * imageLoader loads the article images of the rows; with null the adapter makes its own.
     */
    public UpdateAdapter(Activity activity, String eventTag, List items, GroupImageLoader imageLoader,
            CommentListener listener, int mode) {
        this.activity = activity;
        this.eventTag = eventTag;
        this.items = items;
        this.listener = listener;
        this.mode = mode;
        this.inflater = LayoutInflater.from(activity);
        this.cacheHelper = new AvatarCache();
        this.imageFileHelper = new ImageFileHelper(activity);
        Resources resources = activity.getResources();
        int avatarSize = resources.getDimensionPixelSize(R.dimen.update_right_avatar_size);
        int avatarCorner = resources.getDimensionPixelSize(R.dimen.update_right_avatar_corner);
        avatarLoader = new AvatarLoader(R.drawable.use_comment, cacheHelper, imageFileHelper, avatarSize, false,
                avatarCorner, false);
        if (imageLoader == null) {
            int imageSize = resources.getDimensionPixelSize(R.dimen.update_right_image_size);
            imageLoader = new GroupImageLoader(activity, cacheHelper, 8, 8, 1, imageFileHelper, imageSize, imageSize);
        }
        this.imageLoader = imageLoader;
    }

    public void setQuery(String query) {
        this.query = query;
    }

    public void setListView(ListView listView) {
        this.listView = listView;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        UpdatePostViewHolder holder = view != null && view.getTag() instanceof UpdatePostViewHolder
                ? (UpdatePostViewHolder) view.getTag() : null;
        if (holder == null) {
            view = inflater.inflate(R.layout.update_item, parent, false);
            holder = new UpdatePostViewHolder(activity, view, avatarLoader, imageLoader, listener, mode, eventTag);
            view.setTag(holder);
        }
        UpdateItemHolder cell = (UpdateItemHolder) items.get(position);
        holder.bindData(cell);
        if (holder.item != null) {
            holder.setIdentity(mode, query, String.valueOf(holder.item.id));
        }
        return view;
    }

    /** A row leaving the screen lets go of its article image. */
    @Override
    public void onMovedToScrapHeap(View view) {
        Object tag = view != null ? view.getTag() : null;
        if (tag instanceof UpdatePostViewHolder && imageLoader != null) {
            UpdatePostViewHolder holder = (UpdatePostViewHolder) tag;
            if (holder.groupImage != null) {
                imageLoader.releaseView(holder.groupImage);
            }
        }
    }

    @Override
    public void onResume() {
        if (avatarLoader != null) {
            avatarLoader.resume();
        }
        if (imageLoader != null) {
            imageLoader.resume();
        }
    }

    @Override
    public void onPause() {
        if (avatarLoader != null) {
            avatarLoader.pause();
        }
        if (imageLoader != null) {
            imageLoader.pause();
        }
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onDestroy() {
        if (avatarLoader != null) {
            avatarLoader.release();
        }
        if (imageLoader != null) {
            imageLoader.destroy();
        }
        cacheHelper.clear();
        avatarLoader = null;
        imageLoader = null;
    }
}
