/*
 * Shows avatar images in ImageViews, as image or as background. displayImage tags each view with
 * the image key and uses the memory cache on a hit; otherwise it shows the placeholder and queues
 * the key on an async loader. The loader runs loadAvatar, which finds or downloads the file,
 * decodes it and applies the optional transformer; onBitmapLoaded then caches the bitmap and sets
 * it only on views whose tag still equals the key. pause, resume and release forward to the async
 * loader, and release also clears the disk cache.
 */
package com.ss.android.newmedia;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.ss.android.common.util.AvatarCache;
import com.ss.android.common.util.BitmapUtils;
import com.ss.android.common.util.Logger;
import com.ss.android.newmedia.data.AdImage;

import java.io.File;
import java.util.Set;

public class AvatarLoader {
    
	/**
	 * Capacity given to the memory cache; pause trims the cache down to a quarter of it, 32 / 4 =
	 * 8.
	 */
	private final static int OPTION_MEM_CACHE_CAPACITY = 32;
	
    private final int placeholderResId;
    private final int size;
    private final AvatarCache cache;
    private final PathResolver callback;
    private final boolean useBackground;
    private final BitmapTransformer transformer;
    
    com.ss.android.common.loader.MemoryCache memoryCache;
    com.ss.android.common.loader.LoaderCallback avatarFetcher;
    com.ss.android.common.loader.AsyncLoader asyncLoader;
    /**
     * Read by loadAvatar on loader threads; when false, only images already on disk are shown and
     * nothing is downloaded.
     */
    volatile boolean enabled;
    /**
     * Cleared by release so that loads finishing later are dropped in onBitmapLoaded; resume sets
     * it again.
     */
    boolean active;
    boolean paused;
    
    public AvatarLoader(int placeholderResId, AvatarCache cache, 
    		PathResolver callback, int size) {
    	this(placeholderResId, cache, callback, size, false, null);
    }
    
    public AvatarLoader(int placeholderResId, AvatarCache cache, 
    		PathResolver callback, int size, int blurRadius) {
    	this(placeholderResId, cache, callback, size, false, blurRadius, false);
    }
    
    public AvatarLoader(int placeholderResId, AvatarCache cache, 
    		PathResolver callback, int size, boolean useBackground, int blurRadius) {
    	this(placeholderResId, cache, callback, size, useBackground, blurRadius, false);
    }
    
    public AvatarLoader(int placeholderResId, AvatarCache cache, 
    		PathResolver callback, int size, boolean useBackground, 
    		int blurRadius, boolean blurGaussian) {
    	this(placeholderResId, cache, callback, size, useBackground, 
    			new BlurTransformer(blurRadius, blurGaussian));
    }
    
	/**
	 * A null transformer leaves decoded bitmaps unchanged.
	 */
	public AvatarLoader(int placeholderResId, AvatarCache cache, 
	    		PathResolver callback, int size, boolean useBackground, BitmapTransformer transformer) {
    	this.placeholderResId = placeholderResId;
        this.size = size;
        this.cache = cache;
    	this.callback = callback;
        this.useBackground = useBackground;
        this.transformer = transformer;

        memoryCache = new com.ss.android.common.loader.MemoryCache(OPTION_MEM_CACHE_CAPACITY);
        avatarFetcher = new AvatarLoadCallback(this);
        asyncLoader = new com.ss.android.common.loader.AsyncLoader(16, 2, avatarFetcher);
        
        enabled = true;
    	active = true;
    	paused = true;
	}
    
    public void resume(){
    	active = true;
    	paused = true;
    	asyncLoader.resume();
    }
    
    public void pause(){
    	paused = false;
    	asyncLoader.pause();
    	memoryCache.trimToSize(OPTION_MEM_CACHE_CAPACITY / 4);
    }
    
    public void release(){
    	active = false;
    	asyncLoader.stop();
    	if(cache != null)
    		cache.clear();
    }
    
    public void setEnabled(boolean enabled){
    	this.enabled = enabled;
    }
    
    void showPlaceholder(ImageView view){
    	// A resource id of 0 or less means no placeholder, so the view keeps what it showed
    	// before.
    	if(placeholderResId > 0 ){
    		if(useBackground){
        		view.setBackgroundResource(placeholderResId);
        	}else{
        		view.setImageResource(placeholderResId);
        	}
    	}
    }
    
    public void clearImage(ImageView view){
    	if(view != null){
    		// With the tag cleared, a load still pending for this view no longer matches in
    		// onBitmapLoaded and leaves the view empty.
    		view.setTag(null);
    		if(useBackground){
        		view.setBackgroundDrawable(null);
        	}else{
        		view.setImageDrawable(null);
        	}
    	}
    	
    }
    
    public void displayImage(ImageView view, AdImage image){
    	displayImage(view, image, false);
    }
    
    public void displayImage(ImageView view, String url){
    	displayImage(view, url, false);
    }
    
    public void displayImage(ImageView view, String url, boolean noCache){
    	displayImage(view, new AdImage(url, null), noCache);
    }
    
    private void displayImage(ImageView view, AdImage image, boolean noCache) {
    	if(view == null)
    		return;
    	String key = image != null ? image.key : null;
    	// The tag is set before any lookup so that a load finishing for an earlier key no longer
    	// matches this view; a null image or key only shows the placeholder.
    	view.setTag(key);
    	if(key == null){
    		showPlaceholder(view);
    	}else{
    	    	//从内存中取
    	    	Bitmap bitmap = (Bitmap) memoryCache.get(key);
    	    	// noCache skips the memory hit and sends the request through the async loader,
    	    	// though loadAvatar still reuses a file already on disk.
    	    	if(bitmap != null && !noCache){//内存中有且不强制加载
    	    		if(useBackground){
    	    			view.setBackgroundDrawable(new BitmapDrawable(view.getResources(), bitmap));
    	            }else{
    	            	view.setImageBitmap(bitmap);
    	            }
    	    	}else{//强制加载或内存中没有图像则从文件或者服务器中获取
    	    		showPlaceholder(view);
    	    		asyncLoader.load(key, image, null, view);
    	    	}
    	}
    }
    
    /**
     * Returns null when no file exists and downloads are disabled, when the download or decoding
     * fails, or when anything is thrown; catching Throwable also covers errors such as
     * OutOfMemoryError.
     */
    Bitmap loadAvatar(String key, AdImage image){
    	try{
			String path1 = callback.getCachedFilePath(key);
			String path2 = callback.getInternalCachedFilePath(key);
			boolean result = false;
			File file1 = new File(path1);
			File file2 = new File(path2);
			// A file at either the external or the internal cached path counts as present.
			if(file1.isFile() || file2.isFile()){//如果文件存在
				result = true;
			}
			
			if(!result && enabled){//文件不存在且允许下载则从服务器下载图像
				// The three target paths are all derived from the key by the PathResolver.
				String pathVertical = callback.getHashedDirPath(key);
				String pathSquare = callback.appendDatSuffix(key);
				String pathOrigin = callback.getInternalHashedPath(key);
				result = AppUtil.downloadImage(null, 512000
						, image.url, image.urlList, pathVertical, pathOrigin, pathSquare, null, cache);
			}
			
			if(!result){
				return null;
			}
			
			// Prefers the first cached path when it exists after the download, else falls back to
			// the internal one.
			String finalPath = new File(path1).isFile() ? path1 :path2;
			//加载位图到内存
			Bitmap bitmap = BitmapUtils.decodeBitmap(finalPath, size, size);
			if(bitmap != null){
				if (transformer != null) {
                    bitmap = transformer.transform(bitmap);
                }
				
				return bitmap;
			}else{
				return null;
			}
			
		}catch(Exception e){
			Logger.debug("AvatarLoader", "loadAvatar exception " + e);
		}catch (Throwable e) {
			Logger.debug("AvatarLoader", "loadAvatar error " + e);
		}
    	return null;     
    }
    
    void onBitmapLoaded(String url, AdImage image, Set images, Bitmap bitmap) {
		if(!active)
    		return;
    	if(url == null || images == null || bitmap == null)
    		return;
    	if(bitmap != null){
    		memoryCache.put(url, bitmap);
    	}
    	for(Object object: images) {
			ImageView view =  (ImageView)object;
    		// Only views still tagged with this key get the bitmap; a view retagged for another
    		// image since the request is left alone.
    		if(url.equals(view.getTag())){
    			if(useBackground){
    				view.setBackgroundDrawable(new BitmapDrawable(view.getResources(), bitmap));
            	}else{
            		view.setImageBitmap(bitmap);
            	}
    		}
		}
	}
 
}
