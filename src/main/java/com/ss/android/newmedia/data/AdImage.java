package com.ss.android.newmedia.data;

import com.ss.android.common.util.DigestUtils;
import com.ss.android.common.util.StringUtils;
import com.ss.android.common.util.UrlUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * One image of an item: its address (url, the same as the server's uri), the alternative
 * addresses it may be fetched from (urlList, the JSON text of the server's "url_list"), its size,
 * and the keys it is cached under.
 */
public class AdImage {
    public final String url;
    public final String uri;
    public final String urlList;
    /**
     * md5 of the uri: the key of the cached file and of the memory cache.
     */
    public final String key;
    public final String localPath;
    /**
     * The file name in the url, which large image downloads are saved under.
     */
    public final String path;
    public int width;
    public int height;
    public boolean isGif;

    public AdImage(String url, String urlList) {
        this(url, urlList, 0, 0);
    }

    public AdImage(String url, String urlList, int width, int height) {
        this.url = url;
        this.uri = url;
        this.urlList = urlList;
        this.key = url != null ? DigestUtils.md5(url) : null;
        this.localPath = this.key;
        this.path = url != null ? UrlUtils.getFileName(url) : null;
        this.width = width;
        this.height = height;
    }

    /**
     * Reads {"uri", "url_list", "width", "height", "is_gif"}; null when the object has no
     * address. Only a large image may be an animated GIF; smaller ones are always shown still.
     */
    public static AdImage fromJson(JSONObject json, boolean large) {
        if (json == null) {
            return null;
        }
        String urlList = null;
        JSONArray array = json.optJSONArray("url_list");
        if (array != null) {
            urlList = array.toString();
        }
        String address = json.optString("uri", null);
        if (StringUtils.isEmpty(address)) {
            address = json.optString("url", null);
        }
        if (StringUtils.isEmpty(address)) {
            List urls = parseImageUrls(null, urlList);
            if (!urls.isEmpty()) {
                address = ((ImageUrl) urls.get(0)).url;
            }
        }
        if (StringUtils.isEmpty(address)) {
            return null;
        }
        AdImage image = new AdImage(address, urlList, json.optInt("width"), json.optInt("height"));
        image.isGif = large && json.optBoolean("is_gif");
        return image;
    }

    /**
     * The addresses in urlList, which holds either {"url": ...} objects or plain strings; when it
     * holds none, url alone.
     */
    public static List parseImageUrls(String url, String urlList) {
        List<ImageUrl> list = new ArrayList<ImageUrl>();
        if (!StringUtils.isEmpty(urlList)) {
            try {
                JSONArray array = new JSONArray(urlList);
                for (int i = 0; i < array.length(); i++) {
                    JSONObject item = array.optJSONObject(i);
                    String address = item != null ? item.optString("url", null) : array.optString(i, null);
                    if (!StringUtils.isEmpty(address)) {
                        list.add(new ImageUrl(address));
                    }
                }
            } catch (Exception e) {
                list.clear();
            }
        }
        if (list.isEmpty() && !StringUtils.isEmpty(url)) {
            list.add(new ImageUrl(url));
        }
        return list;
    }
}
