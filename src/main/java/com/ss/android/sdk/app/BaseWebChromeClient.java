package com.ss.android.sdk.app;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import java.io.File;
import java.lang.ref.WeakReference;

/**
 * Serves page file-upload requests by opening a chooser from a Fragment or an Activity. The host
 * must forward its onActivityResult here, or the upload callback never fires.
 */
public class BaseWebChromeClient extends WebChromeClient {
	

	/**
	 * Weak references keep a long-lived WebView from holding its host alive. Once both are
	 * cleared, getContext returns null and no chooser opens.
	 */
	private WeakReference    /* Activity */ activityRef;
	private WeakReference    /* Fragment */ fragmentRef;
	
    private ValueCallback uploadCallback;
    private boolean capturePending;
    private String captureFilePath;
    
    public BaseWebChromeClient(Activity activity) {
    	activityRef = new WeakReference(activity);
    }
    
    public BaseWebChromeClient(Fragment fragment) {
    	fragmentRef = new WeakReference(fragment);
    }
    
    /**
     * The fragment is checked first; each constructor sets only one of the two references.
     */
    private Context getContext() {
    	if (fragmentRef != null && fragmentRef.get() != null) {
    		return ((Fragment)fragmentRef.get()).getActivity();
    	} else if (activityRef != null && activityRef.get() != null) {
    		return (Context) activityRef.get();
    	}
    	
    	return null;
    }
    
    private Intent createFileIntent(String contentType) {
    	Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
		intent.addCategory(Intent.CATEGORY_OPENABLE);
		intent.setType(contentType);
		return intent;
    }
    
    private Intent createChooserIntent(Intent... intents) {
		Intent chooser = new Intent(Intent.ACTION_CHOOSER);
		chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, intents);
		return chooser;
	}
	
	/**
	 * Request code 2048 must match the check in onActivityResult. If neither host is alive,
	 * nothing starts and the stored callback stays unanswered.
	 */
	private void startFileChooser(Intent intent)
	{
		if (fragmentRef != null && fragmentRef.get() != null) {
			((Fragment)fragmentRef.get()).startActivityForResult(intent, 2048);
		} else if (activityRef != null && activityRef.get() != null) {
			((Activity)activityRef.get()).startActivityForResult(intent, 2048);
		}
	}
	
	private void handleFileChooser(String acceptTypes, String capture)
	{
		try
		{
			if (acceptTypes == null)
				acceptTypes = "";
			
			String mediaSource = "filesystem";
			String[] parts = acceptTypes.split(";");
			String mime = parts[0];
			if (!TextUtils.isEmpty(capture)) {
				mediaSource = capture;
			}
			
			// A capture= parameter in the accept string can override the source only when the
			// caller passed "filesystem" explicitly.
			if (capture.equals("filesystem"))
			{
				// look for a "capture=" parameter among the accept types
				for (String acceptType : parts)
				{
					String[] kv = acceptType.split("=");
					if (kv.length == 2) {
						if ("capture".equals(kv[0])) {
							mediaSource = kv[1];
						}
					}
				}
			}
			
			// Cleared first; only createImageCaptureIntent sets it again, so it always names this
			// request's photo.
			captureFilePath = null;
			if (mime.equals("image/*"))
			{
				if (mediaSource.equals("camera"))
				{
					// image / camera
					startFileChooser(createImageCaptureIntent());
				}
				else
				{
					// image / *
					Intent intent = createChooserIntent(createImageCaptureIntent());
					// EXTRA_INTENT is the chooser's main target; the capture intent is offered
					// beside it as an initial option.
					intent.putExtra(Intent.EXTRA_INTENT, createFileIntent(mime));
					startFileChooser(intent);
				}
			}
			else if (mime.equals("video/*"))
			{
				if (mediaSource.equals("camcorder"))
				{
					// video / camcorder
					startFileChooser(createVideoCaptureIntent());
				}
				else
				{
					// video / *
					Intent intent = createChooserIntent(createVideoCaptureIntent());
					intent.putExtra(Intent.EXTRA_INTENT, createFileIntent(mime));
					
					startFileChooser(intent);
				}
			}
			else if (mime.equals("audio/*"))
			{
				if (mediaSource.equals("microphone"))
				{
					// audio / microphone
					startFileChooser(createAudioCaptureIntent());
				}
				else
				{
					// audio / *
					Intent intent = createChooserIntent(createAudioCaptureIntent());
					intent.putExtra(Intent.EXTRA_INTENT, createFileIntent(mime));
							
					startFileChooser(intent);
				}
			}
			else
			{
				// */*
				startFileChooser(createContentChooserIntent());
			}
		}
		catch (ActivityNotFoundException e)
		{
			// When no app handles the specific intent, the generic chooser is tried.
			// capturePending marks this fallback so a cancel from it is absorbed in
			// onActivityResult.
			try
			{
				// retry */*
				capturePending = true;
				startFileChooser(createContentChooserIntent());
			}
			catch (ActivityNotFoundException e2)
			{
				e.printStackTrace();
			}
		}
		catch (Exception e) 
		{
			e.printStackTrace();
		}
	}
	
	private Intent createContentChooserIntent() {
		Intent i = new Intent(Intent.ACTION_GET_CONTENT);
		i.addCategory(Intent.CATEGORY_OPENABLE);
		i.setType("*/*");

		// All three capture apps are offered alongside the generic openable-content picker.
		Intent chooser = createChooserIntent(createImageCaptureIntent(), createVideoCaptureIntent(), createAudioCaptureIntent());
		chooser.putExtra(Intent.EXTRA_INTENT, i);
		return chooser;
	}
	
	private Intent createImageCaptureIntent()
	{
		Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// Every call builds a new path, DCIM/browser-photos/<currentTimeMillis>.jpg. The mkdirs
		// result is ignored because an existing directory is fine.
		File externalBase = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
		File capturePath = new File(externalBase.getAbsolutePath() + File.separator + "browser-photos");
		capturePath.mkdirs();
		captureFilePath = capturePath.getAbsolutePath() + File.separator + System.currentTimeMillis() + ".jpg";
		captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(captureFilePath)));
		return captureIntent;
	}
	
	private Intent createVideoCaptureIntent()
	{
		// MediaStore.ACTION_VIDEO_CAPTURE
		return new Intent("android.media.action.VIDEO_CAPTURE");
	}
	
	private Intent createAudioCaptureIntent()
	{
		return new Intent("android.provider.MediaStore.RECORD_SOUND");
	}
    
    /**
     * Results with other request codes, or arriving with no pending callback, are ignored.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent intent)
    {
    	if (requestCode != 2048)
    		return;
    	
    	if (uploadCallback == null)
    		return;
    	
		Uri result = null;
		
		// A cancel after the fallback chooser only clears the flag; the callback stays stored and
		// is not answered here.
		if (resultCode == Activity.RESULT_CANCELED && capturePending) {
			capturePending = false;
		} else {
		
			if (intent != null && resultCode == Activity.RESULT_OK)
			{
				// try the data URL	
				result = intent.getData();
			}
	
			// if there is not data, then we may have taken a photo
			if (result == null && intent == null && resultCode == Activity.RESULT_OK && captureFilePath != null)
			{
				// Camera apps that write to EXTRA_OUTPUT return no data intent, so the photo is
				// looked up at captureFilePath. The broadcast asks the media scanner to index the
				// new file.
				File imageFile = new File(captureFilePath);
				if (imageFile.exists())
				{
					result = Uri.fromFile(imageFile);
					getContext().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, result));
				}
			}
			
			// A null result still reaches the page so it can reset its input. The callback is then
			// dropped so it is answered at most once.
			uploadCallback.onReceiveValue(result);
			capturePending = false;
			uploadCallback = null;
		}
    }
    
    /**
     * A full-size frame with a centered spinner, shown while video loads; null when the host is
     * gone.
     */
    @Override
    public View getVideoLoadingProgressView() {
    	Context context = getContext();
    	if (context != null) {
    		FrameLayout frameLayout = new FrameLayout(context);
    		frameLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    		ProgressBar progressBar = new ProgressBar(context);
    		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
    		params.gravity = Gravity.CENTER;
    		frameLayout.addView(progressBar, params);
    		
    		return frameLayout;
    	} else {
    		return null;
    	}
    }
    	
	/**
	 * Each overload stores the callback before starting the chooser, replacing any earlier
	 * unanswered one.
	 */
	public void openFileChooser( ValueCallback uploadMsg ) {
		uploadCallback = uploadMsg;
		handleFileChooser("", "");
	}
	
	public void openFileChooser( ValueCallback uploadMsg, String acceptType ) {
		uploadCallback = uploadMsg;
		handleFileChooser(acceptType, "");
	}
	
	@Override
	public void openFileChooser(ValueCallback valueCallback, String accept, String capture) {
		uploadCallback = valueCallback;
		handleFileChooser(accept, capture);
	}
}
