/*
 * Base screen for editing the category list; subclasses supply the adapter, the entries and the
 * code that saves them. initViews builds the avatar loader and cache, asks createAdapter for the
 * adapter, copies getItems into the shared items list and attaches the adapter to the list view.
 * Pressing back calls commitChanges before leaving. The loader pauses on stop, resumes on resume
 * and is released on destroy.
 */
package com.ss.android.article.base.activity;

import android.content.Intent;
import android.content.res.Resources;
import android.widget.ListView;

import com.ss.android.article.base.ImageFileHelper;
import com.ss.android.article.base.R;
import com.ss.android.article.base.app.CategoryManager;
import com.ss.android.common.util.AppUtils;
import com.ss.android.common.util.AvatarCache;
import com.ss.android.newmedia.AvatarLoader;
import com.ss.android.sdk.activity.BaseTitleActivity;

import java.util.ArrayList;
import java.util.List;

public abstract class CategoryEditActivity extends BaseTitleActivity
{

    CategoryAdapter adapter;
    AvatarLoader imageLoader;
    AvatarCache imageCache;
    CategoryManager categoryManager;
    ListView listView;
    /**
     * Owned list refilled in place by initViews, so an adapter built over it sees the new entries.
     */
    final List items = new ArrayList();

    public CategoryEditActivity()
    {
    }

    abstract CategoryAdapter createAdapter();

    abstract List getItems();

    @Override
    protected int getLayoutResId()
    {
        return R.layout.category_edit_activity;
    }

    @Override
    protected int getWindowBgColor()
    {
        return R.color.white;
    }

    @Override
    protected int getWindowBgColorNight()
    {
        return R.color.subscribe_bg_night;
    }

    @Override
    protected void initViews()
    {
        super.initViews();
        imageCache = new AvatarCache();
        ImageFileHelper imagefilehelper = new ImageFileHelper(this);
        int i = getResources().getDimensionPixelSize(R.dimen.category_icon);
        // Built before createAdapter runs, so it already exists when a subclass builds its
        // adapter.
        imageLoader =  new AvatarLoader(0, imageCache, imagefilehelper, i);
        adapter = createAdapter();
        categoryManager = CategoryManager.getInstance(this);
        items.clear();
        items.addAll(getItems());
        listView = (ListView)findViewById(R.id.listview);
        listView.setAdapter(adapter);
    }

    abstract void commitChanges();

    @Override
    protected void applyTheme()
    {
        super.applyTheme();
        Resources resources = getResources();
        if (resources != null)
        {
            if (!nightMode)
                listView.setDivider(resources.getDrawable(R.drawable.subscribe_divider));
            else
                listView.setDivider(resources.getDrawable(R.drawable.subscribe_divider_night));
            // Set after setDivider, which resets the height to the drawable's intrinsic height.
            listView.setDividerHeight(1);
        }
    }

    @Override
    public void onBackPressed()
    {
        // Changes are committed on every back press, before finishing.
        commitChanges();
        if (!isFinishing())
        {
            boolean flag = isTaskRoot();
            Intent intent = null;
            // As the task root there is no screen behind this one, so a home intent is started
            // after finish; otherwise a slide-out animation plays back to the previous screen.
            if (flag)
                intent = AppUtils.createHomeIntent(this, getPackageName());
            finish();
            if (intent != null)
                startActivity(intent);
            else
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
        }
    }

    @Override
    public void onDestroy()
    {
        releaseResources();
        super.onDestroy();
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        if (imageLoader != null)
            imageLoader.resume();
    }

    @Override
    protected void onStop()
    {
        super.onStop();
        if (imageLoader != null)
            imageLoader.pause();
    }

    void releaseResources()
    {
        // Fields are nulled after release so later calls skip them.
        if (imageCache != null)
        {
            imageCache.clear();
            imageCache = null;
        }
        if (imageLoader != null)
        {
            imageLoader.release();
            imageLoader = null;
        }
    }

    void setTitle(String s)
    {
        titleText.setText(s);
    }

}
