package com.ss.android.article.base;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.util.Base64;

import com.ss.android.common.loader.AsyncLoader;
import com.ss.android.common.util.WeakContainer;
import com.ss.android.common.util.Logger;
import com.ss.android.common.util.DigestUtils;
import com.ss.android.common.util.StringUtils;
import com.ss.android.newmedia.data.ImageUrl;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.Inflater;

import org.json.JSONArray;
import org.json.JSONObject;

public class ImageProvider extends ContentProvider
{
    static AsyncLoader imageFetcher;
    static final byte buffer[] = new byte[4096];
    static WeakContainer listeners = new WeakContainer();
    static ImageFetcher imageCache = null;

    public ImageProvider()
    {
    }

    // Path: /image/<mode>/<data> or /getimage/<mode>/<data>/<id>/<index>,
    // where <data> is url-safe Base64 of deflated JSON describing the origin and thumb images.
    public static File getImageFile(Context context, Uri uri)
    {
        if(Logger.isDebugEnabled())
            Logger.v("ImageProvider", "== request image " + uri);
        List<String> segments = uri.getPathSegments();
        File file;
        if(segments == null)
        {
            file = null;
        } else
        {
            int size = segments.size();
            if(size < 3)
            {
                file = null;
            } else
            {
                String type = segments.get(0);
                String mode = segments.get(1);
                boolean wantOrigin = "origin".equals(mode);
                String encoded = segments.get(2);
                int allowFetch;
                if("image".equals(type))
                {
                    // An image path must have exactly three segments; it never fetches.
                    if(size != 3)
                        return null;
                    allowFetch = 0;
                } else
                {
                    if(!"getimage".equals(type))
                        return null;
                    // A getimage path needs five segments so the id and index can be read; mode
                    // "none" disables fetching.
                    if(size != 5)
                        return null;
                    allowFetch = "none".equals(mode) ? 0 : 1;
                }
                try
                {
                    ArrayList originUrls = new ArrayList();
                    ArrayList thumbUrls = new ArrayList();
                    // Flag 8 selects url-safe Base64.
                    byte data[] = Base64.decode(encoded, 8);
                    Inflater inflater = new Inflater();
                    inflater.setInput(data);
                    String json;
                    // The shared 4096-byte buffer is guarded so concurrent requests do not
                    // overwrite each other's inflated JSON.
                    synchronized(buffer)
                    {
                        int length;
                        try {
                            length = inflater.inflate(buffer);
                        } finally {
                            inflater.end();
                        }
                        // Output that fills the whole buffer may be truncated, so it is rejected
                        // along with empty output.
                        if(length <= 0 || length >= buffer.length)
                            return null;
                        json = new String(buffer, 0, length, "UTF-8");
                    }
                    JSONObject root = new JSONObject(json);
                    JSONObject origin = root.getJSONObject("origin");
                    String originUri = origin.getString("uri");
                    String originKey = DigestUtils.md5(originUri);
                    JSONArray originArray = origin.getJSONArray("urls");
                    int originCount = originArray.length();
                    for(int index = 0; index < originCount; index++)
                    {
                        String url = originArray.getString(index);
                        if(!StringUtils.isEmpty(url))
                            originUrls.add(new ImageUrl(url));
                    }

                    JSONObject thumb = root.getJSONObject("thumb");
                    String thumbUri = thumb.getString("uri");
                    String thumbKey = DigestUtils.md5(thumbUri);
                    JSONArray thumbArray = thumb.getJSONArray("urls");
                    int thumbCount = thumbArray.length();
                    for(int index = 0; index < thumbCount; index++)
                    {
                        String url = thumbArray.getString(index);
                        if(!StringUtils.isEmpty(url))
                            thumbUrls.add(new ImageUrl(url));
                    }

                    ImageFileHelper fileHelper = new ImageFileHelper(context);
                    // Cache path is tried first, then the backup path; a file counts only if it
                    // exists as a regular file.
                    if(originKey != null)
                    {
                        file = new File(fileHelper.getCachePath(originKey));
                        if(!file.isFile())
                        {
                            file = new File(fileHelper.getBackupPath(originKey));
                            if(!file.isFile())
                                file = null;
                        }
                    } else
                    {
                        file = null;
                    }
                    // Origin mode prefers the origin image, other modes prefer the thumb, and
                    // either falls back to whatever exists.
                    if(wantOrigin && file != null)
                        return file;
                    File thumbFile;
                    if(thumbKey != null)
                    {
                        thumbFile = new File(fileHelper.getCachePath(thumbKey));
                        if(!thumbFile.isFile())
                        {
                            thumbFile = new File(fileHelper.getBackupPath(thumbKey));
                            if(!thumbFile.isFile())
                                thumbFile = null;
                        }
                    } else
                    {
                        thumbFile = null;
                    }
                    if(!wantOrigin && thumbFile != null)
                        return thumbFile;
                    if(file != null)
                        return file;
                    // Nothing cached and fetching disabled means the caller gets null.
                    if(allowFetch == 0)
                        return null;
                    boolean fetchOrigin = true;
                    if(!wantOrigin)
                    {
                        fetchOrigin = false;
                    } else
                    {
                        // from here on the thumb variables describe the image to fetch
                        thumbKey = originKey;
                        thumbUrls = originUrls;
                        thumbUri = originUri;
                    }
                    long itemId = Long.parseLong(segments.get(3));
                    int index = Integer.parseInt(segments.get(4));
                    // A missing key, non-positive item id or negative index stops the fetch; bad
                    // numbers throw and land in the catch.
                    if(thumbKey == null || itemId <= 0L || index < 0)
                        return null;
                    if(Logger.isDebugEnabled())
                        Logger.v("ImageProvider", "image cache miss, inqueue: " + thumbUri);
                    // The loader and fetcher are created once, lazily, under the class lock.
                    synchronized(ImageProvider.class)
                    {
                        if(imageCache == null)
                        {
                            imageCache = new ImageFetcher(context, fileHelper);
                            imageFetcher = new AsyncLoader(80, 2, imageCache, true);
                        }
                    }
                    imageFetcher.load(thumbKey, thumbUri, new RequestInfo(itemId, index, thumbUrls, fetchOrigin), null);
                }
                catch(Exception exception)
                {
                    Logger.w("ImageProvider", "proivde image exception: " + exception);
                }
                // Reached after a queued fetch or any exception: the file is not available yet, so
                // null is returned.
                file = null;
            }
        }
        return file;
    }

    public static void addListener(ImageFetchListener imagefetchlistener)
    {
        listeners.add(imagefetchlistener);
    }

    /**
     * Dropping the last listener clears pending fetches since nobody is waiting for them.
     */
    public static void removeListener(ImageFetchListener imagefetchlistener)
    {
        listeners.remove(imagefetchlistener);
        if(listeners.isEmpty())
        {
            AsyncLoader loader = imageFetcher;
            if(loader != null)
            {
                loader.clear();
                Logger.d("ImageProvider", "clear queue");
            }
        }
    }

    @Override
    public int delete(Uri uri, String selection, String selectionArgs[])
    {
        return 0;
    }

    @Override
    public String getType(Uri uri)
    {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues contentvalues)
    {
        return null;
    }

    @Override
    public boolean onCreate()
    {
        return false;
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode)
        throws FileNotFoundException
    {
        File file = getImageFile(getContext(), uri);
        if(file != null)
            return ParcelFileDescriptor.open(file, 0x10000000);
        else
            return null;
    }

    @Override
    public Cursor query(Uri uri, String projection[], String selection, String selectionArgs[], String sortOrder)
    {
        return null;
    }

    @Override
    public int update(Uri uri, ContentValues contentvalues, String selection, String selectionArgs[])
    {
        return 0;
    }
}
