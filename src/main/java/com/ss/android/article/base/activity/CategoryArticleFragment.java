/*
 * A browser page for one category inside a pager, reporting to the host activity when it
 * implements ArticleListCallbacks. Arguments give the category name and whether the page's script
 * supports theme switching. onActivityCreated passes the category to showPopup, and onDestroyView
 * passes it to selectCategory. categoryActive tracks the pager's selection: onPageSelected and
 * hide flip it and call syncCategory, which passes the category to removeCategory, while show and
 * hide resume and pause the web view.
 */
package com.ss.android.article.base.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.ss.android.article.base.app.ArticleListCallbacks;
import com.ss.android.common.util.StringUtils;
import com.ss.android.common.util.WebViewUtils;
import com.ss.android.sdk.activity.BrowserFragment;

public class CategoryArticleFragment extends BrowserFragment
    implements ListLoadController
{

    private String category;
    /**
     * Set from the "support_js" argument; when false, refresh only updates the background.
     */
    private boolean supportJs;
    /** Whether this page is the pager's selected page. */
    private boolean categoryActive;

    public CategoryArticleFragment()
    {
        supportJs = false;
    }

    /**
     * Does nothing without a category or when the activity does not implement
     * ArticleListCallbacks.
     */
    private void syncCategory()
    {
        if (!StringUtils.isEmpty(category))
        {
            FragmentActivity activity = getActivity();
            if (activity instanceof ArticleListCallbacks)
            {
                ArticleListCallbacks articlelistcallbacks = (ArticleListCallbacks)activity;
                articlelistcallbacks.removeCategory(category);
            }
        }
    }

    @Override
    public boolean isShowing()
    {
        return categoryActive;
    }

    @Override
    public String getReportName()
    {
        // For example, category "video" gives "click_video", while an empty or missing category
        // gives null.
        return StringUtils.isEmpty(category) ? null : "click_" + category;
    }

    @Override
    public void onActivityCreated(Bundle bundle)
    {
        super.onActivityCreated(bundle);
        Bundle bundle1 = getArguments();
        // Without arguments the category stays null, so every activity callback below is skipped.
        if (bundle1 != null)
        {
            boolean flag = bundle1.getBoolean("support_js");
            supportJs = flag;
            category = bundle1.getString("category");
            if (!StringUtils.isEmpty(category))
            {
                FragmentActivity activity = getActivity();
                if (activity instanceof ArticleListCallbacks)
                {
                    ArticleListCallbacks articlelistcallbacks = (ArticleListCallbacks)activity;
                    articlelistcallbacks.showPopup(category, this);
                }
            }
        }
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        if (!StringUtils.isEmpty(category))
        {
            FragmentActivity activity = getActivity();
            if (activity instanceof ArticleListCallbacks)
            {
                ArticleListCallbacks articlelistcallbacks = (ArticleListCallbacks)activity;
                articlelistcallbacks.selectCategory(category);
            }
        }
    }

    @Override
    public void hide()
    {
        // Only the active-to-inactive transition syncs; the web view is paused either way.
        if (categoryActive)
        {
            categoryActive = false;
            syncCategory();
        }
        WebViewUtils.pause(webView);
    }

    public void onPageSelected(int i)
    {
        // Mirrors hide: only the transition to active syncs, and it happens before the page
        // is shown.
        if (!categoryActive)
        {
            categoryActive = true;
            syncCategory();
        }
        show();
    }

    @Override
    public void show()
    {
        WebViewUtils.resume(webView);
        // Syncs on every call, unlike the transition-guarded calls in hide and onPageSelected.
        syncCategory();
    }

    @Override
    public void reload()
    {
        if (isViewValid())
        {
            refreshPage();
        }
    }

    @Override
    public void refresh()
    {
        String s;
        if (isViewValid())
        {
            updateBackground();

            // Passes 0 in night mode and 1 in day mode through a javascript: URL, which runs in
            // the current page instead of navigating.
            if (supportJs)
            {
                // let the page's script switch its own theme
                if (nightMode)
                {
                    s = "javascript: TouTiao.setDayMode(0)";
                } else
                {
                    s = "javascript: TouTiao.setDayMode(1)";
                }
                webView.loadUrl(s);
            }
        }
    }

}
