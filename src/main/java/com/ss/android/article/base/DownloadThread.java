/*
 * Background worker for one offline download session: it fetches feeds for the pinned entries,
 * refreshes each article's details and queues the images on an ImageDownloader. run calls
 * runDownloads, then enlarges the image pool, waits until every queued image task has ended, shuts
 * the pool down and posts what 2 or 3 tagged with its session id. Progress goes to the manager's
 * handler as what 1 messages built from messageFormat with a label, index and total. cancel sets
 * the flag that every loop here and each ImageDownloadTask checks.
 */
package com.ss.android.article.base;

import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;

import com.ss.android.article.base.cache.ArticleCache;
import com.ss.android.article.base.app.ArticleEntry;
import com.ss.android.article.base.app.ArticleItem;
import com.ss.android.article.base.app.ArticleQueryTask;
import com.ss.android.article.base.app.ListEntry;
import com.ss.android.article.base.app.ArticleImageInfo;
import com.ss.android.article.base.app.FeedRequest;
import com.ss.android.article.base.app.EssayQueryThread;
import com.ss.android.article.base.app.FetchResult;
import com.ss.android.common.util.DigestUtils;
import com.ss.android.common.util.Logger;
import com.ss.android.common.util.NetworkUtils;
import com.ss.android.common.util.NetworkType;
import com.ss.android.common.util.AvatarCache;
import com.ss.android.common.util.StringUtils;
import com.ss.android.newmedia.AppUtil;
import com.ss.android.newmedia.data.AdImage;
import com.ss.android.sdk.ContentType;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

class DownloadThread extends Thread {
    /**
     * Copied into arg1 of every message so the manager can drop messages from stale sessions.
     */
    final int sessionId;
    /**
     * Filled with a label, the current index and the total, e.g. (label, 3, 10) while the third of
     * ten items is handled.
     */
    final String messageFormat;
    Context context;
    Handler handler;
    ImageFileHelper imageFileHelper;
    
    List mainArticles;
    List articleList;
    List firstImageList;
    List secondImageList;
    
    /**
     * Shared cancel flag; ImageDownloadTask and ImageDownloader.waitForCompletion read it through
     * this thread.
     */
    AtomicBoolean cancelled = new AtomicBoolean();
    
    int lastProgress = 0;
    int lastIndex = -1;
    
    /**
     * Label from cate_name_current, used in progress text for the special articles and the two
     * image lists.
     */
    final String categoryName;
    
    /**
     * Handed to every image download; cancel clears it.
     */
    AvatarCache requestTracker;
    final ImageDownloader imageDownloader;
    final ArticleAppData appData;
    
    public DownloadThread(int sessionId, Context context, Handler handler, List articleList,
            String format, List specialArticles, List firstImageList, List secondImageList) {
        super("DownloadThread");
        this.sessionId = sessionId;
        this.messageFormat = format;
        this.context = context;
        this.handler = handler;
        this.imageFileHelper = new ImageFileHelper(this.context);
        this.mainArticles = specialArticles;
        
        this.firstImageList = firstImageList;
        this.secondImageList = secondImageList;
        
        // The entry list is copied so later changes to the caller's list do not affect this run.
        this.articleList = new ArrayList();
        this.articleList.addAll(articleList);
        
        this.requestTracker = new AvatarCache();
        
        this.categoryName = this.context.getString(R.string.cate_name_current);
        this.appData = ArticleAppData.getAppData();
        
        imageDownloader = new ImageDownloader(this);
    }
    
    void downloadArticleImages(List images) {
        try {
            for (AdImage image : (List<AdImage>)images) {
                // Files are keyed by the MD5 of the URL, so an image already on disk is skipped
                // without any network call.
                String hashKey = DigestUtils.md5(image.url);
                String dirPath = imageFileHelper.getDirectory(hashKey);
                String tmpPath = imageFileHelper.getTempPath(hashKey);
                String fileName = imageFileHelper.getFileName(hashKey);
                File imageFile = new File(dirPath + "/" + fileName);
                if (! imageFile.isFile()) {
                    // Cancellation or loss of network abandons the rest of this list, not just
                    // this image.
                    if (cancelled.get() || ! NetworkUtils.isNetworkAvailable(context)) {
                        return;
                    }
                    try {
                        // submitDownload only queues the work; the download itself runs later on
                        // the image pool.
                        if (! imageDownloader.submitDownload(context,
                                -1, image.url, image.urlList, dirPath, tmpPath, fileName, null, requestTracker)) {
                            Logger.debug("DownloadHelper", "download article image fail: " + image.url);
                        }
                    } catch (Throwable t) {
                        // A failure on one image is logged and the loop moves to the next.
                        Logger.debug("DownloadHelper", "download article image exception: " + t);
                    }
                }
            }
        } catch (Exception e) {
            Logger.error("DownloadHelper", "download article images exception: " + e);
        }
    }

    boolean runDownloads() {
        // Holds only the outcome of the last pinned entry processed; the special articles and
        // image lists do not change it. Example: a type 4 entry succeeding and then a type 1 entry
        // failing return false.
        boolean succeed = false;
        if (mainArticles != null && ! mainArticles.isEmpty()) {
            downloadImageList(mainArticles, categoryName);
        }
        
        for (ListEntry e : (List<ListEntry>)articleList) {
            if (cancelled.get()) {
                break;
            }
            
            switch (e.type) {
            // Type 4 entries are article feeds, 1 image feeds and 3 essay feeds; title is the feed
            // key and extra the label shown in progress.
            case 4:
                long startTime = System.currentTimeMillis();
                succeed = downloadArticle(e.title, e.extra);
                long interval = System.currentTimeMillis() - startTime;
                Logger.info("DownloadHelper", "download article " + e.title + " time: " + interval);
                break;
                
            case 1:
                succeed = downloadImage(e.title, e.extra, true);
                break;
            case 3:
                succeed = downloadImage(e.title, e.extra, false);
                break;
            default:
                succeed = false;
                break;
            }
        }
        
        if (firstImageList != null && ! firstImageList.isEmpty()) {
            downloadImageEntries(firstImageList, categoryName);
        }

        if (secondImageList != null && ! secondImageList.isEmpty()) {
            downloadImageEntries(secondImageList, categoryName);
        }
        
        return succeed;
    }
    
    boolean downloadArticle(String category, String categoryName) {
        boolean release = false;
        // Only the news_local feed sends the local city name; other feeds send null.
        String localCity = "news_local".equals(category) ? ArticleAppData.getAppData().getLocalCityName() : null;
        FetchResult result = new FetchResult(0, category, release, 0, 0, 60, false, false, "download", localCity);
        boolean succeed = false;
        // At most two fetch attempts, stopping early on cancel, lost network or success.
        for (int i = 0; i < 2 && ! cancelled.get(); i++) {
            if (! NetworkUtils.isNetworkAvailable(context)) {
                break;
            }
            succeed = ArticleQueryTask.loadArticles(context, result);
            if (succeed) {
                break;
            }
        }
        // A feed that never loaded returns false without touching images.
        return succeed ? downloadImageList(result.items, categoryName) : false;
    }
    
    boolean downloadImage(String category, String categoryName, boolean gif) {
        // gif selects ContentType.IMAGE, otherwise ESSAY.
        ContentType adType = gif ? ContentType.IMAGE : ContentType.ESSAY;
        FeedRequest request = new FeedRequest(0, false, category, 0, 0, 60, 1, false, adType);
        boolean succeed = false;
        for (int i = 0; i < 2 && ! cancelled.get(); i++) {
            if (! NetworkUtils.isNetworkAvailable(context)) {
                break;
            }
            succeed = EssayQueryThread.fetchList(context, request);
            if (succeed) {
                break;
            }
        }
        return succeed ? downloadImageEntries(request.items, categoryName) : false;
    }
    
    boolean downloadImageList(List adList, String categoryName) {
        // Null or empty lists report false.
        if (adList == null || adList.isEmpty()) {
            return false;
        }
        
        int total = adList.size();
        int index = 0;
        ArticleCache dbService = ArticleCache.getInstance(context);
        
        // First pass: posts progress and refreshes preview images and thumbnails from the article
        // detail for each item; cancel or lost network returns false at once.
        for (ArticleEntry itemEntry : (List<ArticleEntry>)adList) {
            if (cancelled.get() || ! NetworkUtils.isNetworkAvailable(context)) {
                return false;
            }
            // index counts every entry, including skipped ones, so it reaches total whenever this
            // loop runs to the end.
            index++;
            if (itemEntry == null || itemEntry.article == null) {
                continue;
            }
            ArticleItem item = itemEntry.article;
            
            if (item.hidden) {
                continue;
            }
            
            // Hidden items and articles satisfying isArticleWithUrl get no detail fetch, but their
            // images are still queued in the second pass.
            if (item.isArticleWithUrl()) {
                continue;
            }
            
            Message statusMsg = handler.obtainMessage(1);
            statusMsg.arg1 = sessionId;
            statusMsg.obj = String.format(messageFormat, categoryName,
                    index, total);
            handler.sendMessage(statusMsg);

            // Up to two detail fetches; an exception or null result tries again, and the first
            // non-null result ends the loop.
            for (int r = 0; r < 2; r++) {
                ArticleItem newItem;
                try {
                    newItem = ArticleQueryTask.fetchArticleDetail(dbService, item.itemId, false, "", false);
                } catch (Throwable t) {
                    continue;
                }
                if (newItem != null) {
                    item.previewImages = newItem.previewImages;
                    item.thumbnails = newItem.thumbnails;
                    break;
                }
            }
        }
        
        final ArrayList<AdImage> imageList = new ArrayList<AdImage>();
        // Second pass runs only with mounted external storage and queues thumbnails, the image
        // list and the middle image for each article.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            int flowMode = appData.getFlowMode();
            for (ArticleEntry itemEntry : (List<ArticleEntry>)adList) {
                NetworkType networkType = NetworkUtils.getNetworkType2(context);
                if (cancelled.get() || networkType == NetworkType.NONE) {
                    break;
                }
                if (itemEntry == null || itemEntry.article == null) {
                    continue;
                }
                
                ArticleItem item = itemEntry.article;

                // In flow mode 2 a non-WiFi connection stops queueing for the remaining articles.
                if (networkType != NetworkType.WIFI && flowMode == 2) {
                    break;
                }
                
                if (item.thumbnails != null && ! item.thumbnails.isEmpty()) {
                    downloadArticleImages(item.thumbnails);
                }
                
                // The reused list holds at most the middle image; item.imageList is queued
                // directly.
                imageList.clear();
                if (item.imageList != null && ! item.imageList.isEmpty()) {
                    downloadArticleImages(item.imageList);
                }
                
                if (item.middleImage != null) {
                    imageList.add(item.middleImage);
                }
                
                if (! imageList.isEmpty()) {
                    downloadArticleImages(imageList);
                }
            }
        }
        // True when the first pass finished without returning early, whatever the second pass did.
        // Example: five entries with two hidden give index 5 and true.
        return index >= total;
    }
    
    public void cancel() {
        // Clearing the tracker and interrupting the thread let blocking work end sooner; the flag
        // stops every loop at its next check.
        requestTracker.clear();
        cancelled.set(true);
        try {
            this.interrupt();
        } catch (Exception e) {
        }
    }
    
    boolean downloadImageEntries(List images, String categoryName) {
        // Flagged items are dropped up front, so total counts only unflagged images. Example: four
        // items with one flagged give total 3.
        List<ArticleImageInfo> adList = new ArrayList<ArticleImageInfo>();
        if (images != null) {
            for (Object obj : images) {
                ArticleImageInfo item = (ArticleImageInfo)obj;
                if (! item.flagged) {
                    adList.add(item);
                }
            }
        }
        
        if (adList == null || adList.isEmpty()) {
            return false;
        }
        
        int total = adList.size();
        int index = 0;
        
        for (ArticleImageInfo item : adList) {
            // Cancel or lost network returns false at once; images already queued keep their own
            // cancel checks.
            if (cancelled.get() || ! NetworkUtils.isNetworkAvailable(context)) {
                return false;
            }
            index++;
            if (item.flagged) {
                continue;
            }
            
            String url = item.largeUrl;
            // Items without a large URL, with no MD5, or already stored are skipped but still
            // counted in index.
            if (StringUtils.isEmpty(url)) {
                continue;
            }
            
            String hashKey = DigestUtils.md5(url);
            if (hashKey == null) {
                continue;
            }
            
            boolean exists = imageFileHelper.exists(hashKey);
            if (exists) {
                continue;
            }
            
            // Unusable storage stops the whole list with false.
            if (! imageFileHelper.isStorageAvailable()) {
                return false;
            }
            
            Message statusMsg = handler.obtainMessage(1);
            statusMsg.arg1 = sessionId;
            statusMsg.obj = String.format(messageFormat, categoryName,
                    index, total);
            handler.sendMessage(statusMsg);

            Logger.debug("DownloadHelper", "pre download " + url + " " + hashKey);
            String dirPath = imageFileHelper.getDirectory(hashKey);
            String fileName = imageFileHelper.getFileName(hashKey);
            // Up to two submits: a normal return ends the loop, an exception with error code 15 or
            // 14 retries, and any other error gives up on this image.
            for (int r = 0; r < 2; r++) {
                try {
                    if (imageDownloader.submitDownload(context,
                            -1, url, item.largeUrlList, dirPath, null, fileName, null, requestTracker)) {
                        break;
                    }
                } catch (Throwable e) {
                    int err = AppUtil.toErrorCode(context, e);
                    if (err == 15
                            || err == 14) {
                        continue;
                    }
                    break;
                }
            }
        }
        // True when every unflagged image was visited.
        return index >= total;
    }
    
    @Override
    public void run() {
        try {
            // Any exception from the fetch phase is logged; the images already queued are still
            // awaited.
            runDownloads();
        } catch (Exception e) {
            Logger.info("DownloadHelper", "download exception " + e);
        }
        // Raising the pool to two threads also turns on per-image progress messages before
        // waiting.
        imageDownloader.limitPoolSize();
        // The outcome depends only on the image tasks: true when all submitted tasks ended before
        // a cancel, regardless of what runDownloads returned.
        boolean result = imageDownloader.waitForCompletion();
        imageDownloader.shutdown();
        
        // what 2 marks success and 3 failure for the manager's handleMessage.
        Message message = handler.obtainMessage(result ? 2 : 3);
        message.arg1 = sessionId;
        handler.sendMessage(message);
    }
}
