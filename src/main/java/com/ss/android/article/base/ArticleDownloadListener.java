/*
 * Callback contract through which the offline download manager reports start, finish, failure,
 * cancellation and progress text to its listeners.
 */
package com.ss.android.article.base;

public interface ArticleDownloadListener {
    
    public void onDownloadStarted();
    
    public void onDownloadFinished();
    
    public void onDownloadFailed();
    
    public void onDownloadCancelled();
    
    public void onStatus(String statusText);
}
