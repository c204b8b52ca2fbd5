/*
 * Fragment listing users from a UserListLoader built for the DONGTAI_DIGG_LIST endpoint and the
 * "digg_id" argument. onActivityCreated reads that id, then initData builds the avatar loader and
 * registers this fragment as the loader's listener. initViews then wires the list, its scroll and
 * click listeners, and a CommentFooterHolder footer. Each onResume refreshes the loader, and
 * results arrive in onListChanged, which swaps the list in, updates the footer and maps error
 * codes to toasts. Reaching the list's end or tapping the footer's reload calls loadMoreIfNeeded,
 * which requests a page only while more exist and no load is running.
 */
package com.ss.android.article.base.activity;

import android.graphics.ColorFilter;
import android.graphics.ColorMatrix;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.ss.android.article.base.ApiUrls;
import com.ss.android.article.base.ArticleAppData;
import com.ss.android.article.base.ImageFileHelper;
import com.ss.android.article.base.R;
import com.ss.android.article.base.app.UserListLoader;
import com.ss.android.common.app.BaseFragment2;
import com.ss.android.common.event.EventLogger;
import com.ss.android.common.util.AvatarCache;
import com.ss.android.common.util.ViewUtils;
import com.ss.android.newmedia.AvatarLoader;
import com.ss.android.sdk.app.AccountListener;

public class DiggListFragment extends BaseFragment2 implements AccountListener {
    
    protected ArticleAppData appData;
    protected long diggId;
    protected View rootView;
    protected ProgressBar progressBar;
    protected ListView listView;
    protected DiggerListAdapter adapter;
    private CommentFooterHolder footerHolder;
    protected UserListLoader diggerModel;
    protected AvatarCache imageRecycler;
    protected AvatarLoader avatarLoader;
    protected ImageFileHelper imageCache;
    
    /**
     * True until the first result arrives; onListChanged then swaps the progress bar for the list,
     * once.
     */
    protected boolean firstLoad = true;
    
    /**
     * Colour filter that DiggerListAdapter applies to avatars in night mode.
     */
    ColorFilter grayFilter;
    
    /**
     * When true, the next onResume logs "enter_diggers" once and clears the flag.
     */
    private boolean pendingEnterEvent;
    
    void logUpdateEvent(String label) {
        // Skips logging when the fragment is detached, since EventLogger is given the activity as
        // its context.
        if (getActivity() != null) {
            EventLogger.onEvent(getActivity(), "update_detail", label);
        }
    }
    
    private void updateFooterState() {
        // Leaves the footer alone during a load, so the loading state shown by loadMoreIfNeeded
        // stays visible.
        if (diggerModel.isLoading()){
            return;
        }
        int anonymousCount = diggerModel.getAnonymousCount();
        // The hint appears only on the last page. For example, 4 anonymous users with no more
        // pages show the hint with 4, while 0 anonymous users or pending pages hide the footer
        // content.
        if (anonymousCount <= 0 || diggerModel.getHasMore()) {
            footerHolder.hideContent();
        } else {
            footerHolder.showAnonymousHint(anonymousCount);
        }
    }

    @Override
    public void onListChanged(boolean isLocal, boolean hasMore, int errCode) {
        // Ignores callbacks once the fragment is no longer alive, and while a load is still
        // running.
        if (!isAlive() || diggerModel.isLoading()) {
            return;
        }
        footerHolder.hideContent();
        if (firstLoad) {
            progressBar.setVisibility(View.INVISIBLE);
            listView.setVisibility(View.VISIBLE);
            firstLoad = false;
        }
        // The adapter is created on the first such result and refreshed on later ones, but only
        // when hasMore is true; otherwise the list keeps the items it already shows.
        if (hasMore) {
            if (adapter == null) {
                adapter = new DiggerListAdapter(this, getActivity(), diggerModel.getItems());
                listView.setAdapter(adapter);
            } else {
                adapter.setDiggers(diggerModel.getItems());
            }
        }
        updateFooterState();
        // Code 12 shows the no-network toast only while the list is empty, so a failed page load
        // with rows already on screen stays quiet. Codes 14, 15 and 18 share the failed-action
        // toast, and other codes show nothing.
        switch (errCode) {
            case 12:
                if (getDiggerCount() == 0) {
                    ViewUtils.showToast(getActivity(), R.string.social_toast_no_network);
                }
                break;
            case 14:
                /* FALLTHROUGH */
            case 15:
                /* FALLTHROUGH */
            case 18:
                ViewUtils.showToast(getActivity(), R.string.social_toast_fail_action);
                break;
        }
    }

    protected void initViews() { 
        progressBar = (ProgressBar) rootView.findViewById(R.id.progress);
        listView    = (ListView) rootView.findViewById(R.id.listview);
        listView.setAdapter(adapter);
        listView.setOnScrollListener(new DiggListScrollListener(this));
        listView.setOnItemClickListener(new DiggerItemClickListener(this));
        // footer
        LayoutInflater inflater = getActivity().getLayoutInflater();
        View footerView = inflater.inflate(R.layout.update_comment_footer, listView, false);
        // Added as not selectable, so taps on the footer do not reach DiggerItemClickListener.
        listView.addFooterView(footerView, null, false);
        footerHolder  = new CommentFooterHolder(this, footerView.findViewById(R.id.ss_footer_content));
        footerHolder.hideContent();
    }
    
    protected void initData() {
        appData = ArticleAppData.getAppData();
        
        imageRecycler = new AvatarCache();
        imageCache    = new ImageFileHelper(getActivity());
        int dim  = getResources().getDimensionPixelSize(R.dimen.update_avatar_size);
        int corner = getResources().getDimensionPixelSize(R.dimen.update_avatar_corner);
        avatarLoader = new AvatarLoader(R.drawable.use_comment, imageRecycler, imageCache, dim, corner); 

        ColorMatrix cm = new ColorMatrix(new float[]{1,0,0,0,-100,0,1,0,0,-100,0,0,1,0,-100,0,0,0,1,0});
        grayFilter = ArticleAppData.getNightColorFilter();
        
        // This only registers the listener; loading starts with refresh in onResume, which runs
        // after onActivityCreated has also built the views that onListChanged touches.
        diggerModel = new UserListLoader(getActivity(), ApiUrls.DONGTAI_DIGG_LIST, diggId);
        diggerModel.addListener(this);
    }

    protected int getDiggerCount() {
        return diggerModel.getItems().size();
    }
    
    protected void refreshAdapter() {
        if (this.adapter != null) {
            this.adapter.notifyDataSetChanged();
        }
    }

    void loadMoreIfNeeded() {
        // Prevents overlapping requests and requests past the last page; the scroll listener can
        // call this on every scroll event while the end is visible.
        if (diggerModel.isLoading() || !diggerModel.getHasMore()) {
            return;
        }
        footerHolder.showLoading();
        diggerModel.loadMore();
    }
    
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // getArguments must be set; a missing Bundle throws, and a missing key yields 0.
        diggId = getArguments().getLong("digg_id");
        initData();
        initViews();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so the layout_ attributes on the XML root are not applied.
        rootView = inflater.inflate(R.layout.digg_fragment, null);
        return rootView;
    }
    
    @Override
    public void onDestroy() {
        super.onDestroy();
        avatarLoader.release();
        imageRecycler.clear();
    }
    
    @Override
    public void onPause() {
        super.onPause();
        avatarLoader.pause();
    }
    
    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, not only the first.
        diggerModel.refresh();
        avatarLoader.resume();
        refreshAdapter();
        if(pendingEnterEvent) {
            pendingEnterEvent = false;
            logUpdateEvent("enter_diggers");    
        }
    }
    
}
