package com.ss.android.article.base.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.ViewGroup;

import com.ss.android.article.base.app.ListEntry;
import com.ss.android.common.util.Logger;
import com.ss.android.common.util.StringUtils;
import com.ss.android.common.widget.FragmentPagerAdapterBase;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.List;

/**
 * Pager over the activity's category list. Item ids stay stable per category title, so fragments
 * survive reordering.
 */
class MainPagerAdapter extends FragmentPagerAdapterBase {
    final ArticleMainActivityBase activity;
    WeakReference currentRef;
    int currentPosition;
    private Field transactionField;
    private HashMap itemIds;
    private int nextItemId;

    public MainPagerAdapter(ArticleMainActivityBase activity, FragmentManager fm) {
        super(fm);
        // -1 means no page has been made primary yet.
        this.currentPosition = -1;
        this.transactionField = null;
        this.itemIds = new HashMap();
        this.nextItemId = 1;
        this.activity = activity;
        try {
            // the base adapter keeps its current transaction in field "e"
            this.transactionField = FragmentPagerAdapterBase.class.getDeclaredField("e");
            this.transactionField.setAccessible(true);
        } catch (Exception e) {
            Logger.logWarning("ArticleMainActivity", "get mCurTransaction Field exception: " + e);
        }
    }

    /**
     * Builds the fragment for a category type; unknown types, and type 5 with an empty url, return
     * null.
     */
    public Fragment getItem(int i) {
        ListEntry entry = (ListEntry) this.activity.categoryList.get(i);
        Logger.logVerbose("ArticleMainActivity", "getItem " + entry.title);
        Bundle bundle = new Bundle();
        bundle.putString("category", entry.title);
        Fragment fragment = null;
        String url;
        if (entry.type == 4) {
            fragment = new ArticleRecentFragment();
        } else if (entry.type == 3) {
            fragment = new EssayListFragment2();
        } else if (entry.type == 1) {
            fragment = new FavoriteVideoFragment();
        } else if (entry.type == 5 && !StringUtils.isEmpty(entry.url)) {
            int mode = 1;
            // Night mode sends tt_daymode=0, day mode sends 1.
            if (this.activity.appConfig.isNightMode()) {
                mode = 0;
            }
            url = entry.url;
            StringBuilder builder = new StringBuilder(url);
            // Char 35 is '#'. With no fragment yet, or one at index 0, '#' is added; otherwise
            // '&'. Example: "a#x" becomes "a#x&tt_daymode=1".
            if (url == null || url.indexOf(35) <= 0) {
                builder.append("#");
            } else {
                builder.append("&");
            }
            builder.append("tt_daymode=").append(mode);
            url = builder.toString();
            boolean sticky = entry.isSticky();
            // JS is enabled for sticky entries or the world cup subject.
            boolean worldCup = entry.type == 5 && "worldcup_subject".equals(entry.title);
            bundle.putBoolean("support_js", worldCup || sticky);
            bundle.putString("bundle_url", url);
            bundle.putBoolean("bunlel_no_hw_acceleration", true);
            fragment = new CategoryArticleFragment();
        }
        if (fragment != null) {
            fragment.setArguments(bundle);
        }
        return fragment;
    }

    public FragmentCallback getCurrentFragment() {
        if (this.currentRef != null) {
            Object obj = this.currentRef.get();
            if (obj instanceof FragmentCallback) {
                return (FragmentCallback) obj;
            }
        }
        return null;
    }

    public boolean isCurrentFragment(FragmentCallback fragment) {
        return fragment != null && this.currentRef != null && fragment == this.currentRef.get();
    }

    /**
     * "__all__" always gets id 0. Other titles get ids from 1 upward on first sight, and the same
     * title always maps back to its first id.
     */
    public long getItemId(int position) {
        long id;
        ListEntry entry = (ListEntry) this.activity.categoryList.get(position);
        if ("__all__".equals(entry.title)) {
            id = 0;
        } else {
            Integer intId = (Integer) this.itemIds.get(entry.title);
            if (intId != null) {
                id = (long) intId.intValue();
            } else {
                id = this.nextItemId;
                this.itemIds.put(entry.title, Integer.valueOf(this.nextItemId));
                this.nextItemId++;
            }
        }
        return id;
    }

    /**
     * Out-of-range positions fall back to the base tag; others are tagged by category title, such
     * as "cate_news".
     */
    protected String getFragmentTag(int position) {
        if (position < 0 || position >= this.activity.categoryList.size()) {
            return super.getFragmentTag(position);
        }
        return "cate_" + ((ListEntry) this.activity.categoryList.get(position)).title;
    }

    public Fragment findFragmentAt(int position) {
        return this.fragmentManager.findFragmentByTag(getFragmentTag(position));
    }

    /**
     * After the base cleanup, the fragment is also removed from the pending transaction; errors
     * are only logged.
     */
    public void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);
        if (object instanceof Fragment) {
            try {
                Fragment f = (Fragment) object;
                if (this.e != null) {
                    this.e.remove(f);
                }
            } catch (Exception e) {
                Logger.logWarning("ArticleMainActivity", "destroyItem remove fragment exception: " + e);
            }
        }
    }

    /**
     * Logs a click or flip entry for the category, then clears the open name so that later entries
     * count as flips.
     */
    public void reportCategoryEnter(int position) {
        if (position >= 0 && position < this.activity.categoryList.size()) {
            ListEntry entry = (ListEntry) this.activity.categoryList.get(position);
            if (entry != null) {
                boolean openClick = entry.title.equals(this.activity.openCategoryName);
                if (entry.title.equals("__all__")) {
                    if (openClick) {
                        this.activity.reportEvent("new_tab", "enter_click");
                    } else {
                        this.activity.reportEvent("new_tab", "enter_flip");
                    }
                } else if (openClick) {
                    this.activity.reportEvent("category", "enter_click_" + entry.title);
                } else {
                    this.activity.reportEvent("category", "enter_flip_" + entry.title);
                }
                this.activity.openCategoryName = "";
            }
        }
    }

    public int getCount() {
        return this.activity.categoryList.size();
    }

    /**
     * Returns the fragment's current index by category name; -2 (POSITION_NONE) makes the pager
     * drop fragments whose category is gone.
     */
    public int getItemPosition(Object object) {
        if (object instanceof FragmentCallback) {
            String category = ((FragmentCallback) object).getCategory();

            if (!StringUtils.isEmpty(category)) {
                int i = 0;
                for (ListEntry entry : (List<ListEntry>) this.activity.categoryList) {
                    if (category.equals(entry.title)) {
                        return i;
                    }
                    i++;
                }
            }
        }
        return -2;
    }

    /**
     * The previous primary fragment is told it is hidden before the weak reference moves to the
     * new one; a null object clears the reference.
     */
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        if (this.currentPosition != position) {
            Logger.logVerbose("ArticleMainActivity", "setPrimaryItem " + position);
        }
        super.setPrimaryItem(container, position, object);
        this.currentPosition = position;
        if (object != null) {
            Object oldObj = this.currentRef != null ? this.currentRef.get() : null;
            if (!(oldObj == object || !(oldObj instanceof FragmentCallback))) {
                ((FragmentCallback) oldObj).onPageHidden();
            }
            if (oldObj != object) {
                this.currentRef = new WeakReference(object);
            }
        } else {
            this.currentRef = null;
        }
    }
}
