/*
 * Callbacks an article list uses to reach its host: add or remove cells and categories, refresh,
 * switch category or tab, show a popup tied to a load controller, register fragment observers, and
 * hand over loaded result, top and top-category lists together with a request number.
 */
package com.ss.android.article.base.app;

import java.util.List;

import com.ss.android.article.base.activity.FragmentCallback;
import com.ss.android.article.base.activity.ListLoadController;

public interface ArticleListCallbacks {
    
    public String getCategoryName();
    
    public void addCell(ListEntry entry);
    
    public void removeCell(ListEntry entry);
    
    public void removeCategory(String category);
    
    public void refresh();
    
    public void selectCategory(String category);
    
    public void selectTab(int which);
    
    public void showPopup(String message, ListLoadController c);
    
    public WebArticlePreloadHelper getDataManager();
    
    public boolean registerObserver(FragmentCallback callback);
    
    public void unregisterObserver(FragmentCallback callback);
    
    public void notifyObserver(FragmentCallback callback);
    
    public void onDataLoaded(int reqSeq, List result, List top,
            List topCategories);
}
