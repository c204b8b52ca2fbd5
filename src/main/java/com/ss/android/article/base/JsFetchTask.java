/*
 * Background task that keeps the local android.js in the files directory in step with the
 * configured script version, URL and MD5. The constructor snapshots both the configured values and
 * the last saved ones from ArticleAppData. fetchJs runs off the main thread and either confirms
 * the existing file or downloads to a temporary file, checks its MD5 and renames it into place.
 * onFetched then runs on the main thread, clears the owner's updating flag, and records the saved
 * version and MD5 in the settings preferences.
 */
package com.ss.android.article.base;

import android.content.SharedPreferences;
import android.os.AsyncTask;

import com.ss.android.common.util.SharedPreferencesCompat;
import com.ss.android.common.util.Logger;
import com.ss.android.common.util.DigestUtils;
import com.ss.android.common.util.NetworkUtils;
import com.ss.android.common.util.StringUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

class JsFetchTask extends AsyncTask
{

    /**
     * Set once the existing file is judged stale, or once a verified download starts replacing it;
     * a failed run with this set resets the saved version.
     */
    boolean fileChanged;
    final int jsVersion;
    final String jsMd5;
    final String jsUrl;
    final ArticleAppData owner;
    final int remoteVersion;
    final String remoteMd5;

    public JsFetchTask(ArticleAppData articleappdata)
    {
        super();
        fileChanged = false;
        owner = articleappdata;
        jsVersion = articleappdata.jsVersion;
        jsMd5 = articleappdata.jsMd5;
        jsUrl = articleappdata.jsUrl;
        remoteVersion = articleappdata.savedJsVersion;
        remoteMd5 = articleappdata.savedJsMd5;
    }

    protected Boolean fetchJs(Void... params)
    {
        Boolean result;
        // A missing version, MD5 or URL, or no network, means no attempt and a false result.
        if(jsVersion > 0 && !StringUtils.isEmpty(jsMd5) && !StringUtils.isEmpty(jsUrl))
        {
            if(!NetworkUtils.isNetworkAvailable(owner.context))
            {
                result = false;
            } else
            {
                try
                {
                    Logger.d("AppData", "try fetch js:" + jsVersion + " " + remoteVersion);
                    File filesDir = owner.context.getFilesDir();
                    if(!filesDir.exists())
                        filesDir.mkdirs();
                    if(!filesDir.isDirectory())
                    {
                        Logger.w("AppData", "files dir not exists");
                        return false;
                    }
                    String path = filesDir.getPath();
                    File jsFile = new File(filesDir, "android.js");
                    // When the saved version already equals the configured one, a file whose MD5
                    // matches the saved MD5 is kept without downloading; an unreadable or
                    // mismatched file falls through and is downloaded again.
                    if(remoteVersion == jsVersion)
                    {
                        try
                        {
                            String md5 = DigestUtils.fileMd5(jsFile);
                            if(md5 != null && md5.equals(remoteMd5))
                                return true;
                        }
                        catch(Exception exception) { }
                        fileChanged = true;
                    }
                    List headers = new ArrayList();
                    headers.add(new BasicNameValuePair("Accept-Encoding", "gzip"));
                    if(NetworkUtils.httpDownload(0x19000, jsUrl, path, null, "android.js.tmp", null, null, null, headers, null, null))
                    {
                        File tmpFile = new File(filesDir, "android.js.tmp");
                        if(!tmpFile.isFile())
                            return false;
                        long length = tmpFile.length();
                        String md5 = DigestUtils.fileMd5(tmpFile);
                        // The download must hash to the configured MD5 before it may replace the
                        // current file.
                        if(!jsMd5.equals(md5))
                            return false;
                        fileChanged = true;
                        // The rename must succeed and keep the downloaded length; otherwise
                        // whatever sits at android.js is deleted, so a file of unknown state is
                        // not left behind.
                        if(tmpFile.renameTo(jsFile) && length == jsFile.length())
                            return true;
                        if(jsFile.exists())
                            jsFile.delete();
                    }
                }
                catch(Exception exception)
                {
                    Logger.w("AppData", "fetch js exception: " + exception);
                }
                result = false;
            }
        } else
        {
            result = false;
        }
        return result;
    }

    protected void onFetched(Boolean result)
    {
        owner.jsUpdating = false;
        boolean flag;
        if(result != null)
            flag = result.booleanValue();
        else
            flag = false;
        boolean reset;
        // A failure after the file was marked changed clears the saved version and MD5, so the
        // next run will not trust the file. For example, saved version 3 equals configured 3, the
        // file hash differs and the download hash also differs: the saved values become 0 and
        // null.
        if(!flag && fileChanged)
            reset = true;
        else
            reset = false;
        Logger.i("AppData", "fetch js result: " + flag + " " + reset + " " + owner.jsVersion + " " + owner.savedJsVersion);
        if(flag)
        {
            // Nothing to persist when the saved values already match what was fetched.
            if(jsVersion == owner.savedJsVersion && jsMd5.equals(owner.savedJsMd5))
                return;
            owner.savedJsVersion = jsVersion;
            owner.savedJsMd5 = jsMd5;
        }
        if(reset)
        {
            owner.savedJsVersion = 0;
            owner.savedJsMd5 = null;
        }
        // Also reached on a failure that changed nothing, which rewrites the unchanged values;
        // write errors are ignored.
        try
        {
            SharedPreferences.Editor editor = owner.getSettingsPrefs(owner.context).edit();
            editor.putInt("saved_js_version", owner.savedJsVersion);
            editor.putString("saved_js_md5", owner.savedJsMd5);
            SharedPreferencesCompat.applyEditor(editor);
        }
        catch(Exception exception) { }
    }

    @Override
    protected Object doInBackground(Object aobj[])
    {
        return fetchJs();
    }

    @Override
    protected void onPostExecute(Object obj)
    {
        onFetched((Boolean)obj);
    }
}
