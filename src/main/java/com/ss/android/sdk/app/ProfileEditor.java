/*
 * Edits the user's avatar and signature from an activity or a fragment. The avatar path runs from
 * the source dialog to the gallery or camera, back through onActivityResult, into the system crop
 * screen, and then to an upload thread that posts its result to the shared handler; the host must
 * forward its activity results here for this chain to go on. Captured and cropped images go
 * through one cache file, cacheDir/cacheName, so each step overwrites it. The signature path shows
 * a dialog limited to 100 characters and submits the text through a BindTask.
 */
package com.ss.android.sdk.app;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentUris;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ss.android.common.util.BitmapUtils;
import com.ss.android.common.util.DialogUtils;
import com.ss.android.common.util.SafeHandler;
import com.ss.android.common.util.StringUtils;
import com.ss.android.common.util.ViewUtils;
import com.ss.android.newmedia.AppUtil;
import com.ss.android.newmedia.BaseAppData;
import com.ss.android.newmedia.R;

import java.io.File;

// 此类用于修改个人头像和签名
public class ProfileEditor {
	final ProfileEditCallback callback;
	final SafeHandler handler;
	final Activity activity;
	final Fragment fragment;

	/**
	 * Folder and file name on external storage that camera capture, crop output and upload all
	 * share.
	 */
	final String cacheDir;
	final String cacheName;
	final Resources resources;

	public ProfileEditor(Activity activity, Fragment fragment,
			SafeHandler handler, ProfileEditCallback callback) {
		this.activity = activity;
		this.fragment = fragment;
		this.handler = handler;
		this.callback = callback;

		cacheDir = Environment.getExternalStorageDirectory().getPath()
				+ "/Android/data/" + this.activity.getPackageName()
				+ "/cache/head";
		cacheName = "head.data";
		resources = this.activity.getResources();
	}

	/**
	 * Shared by every signature dialog; its 100 matches the 100 used for the remaining-characters
	 * label.
	 */
	final InputFilter[] filters = new InputFilter[] { new InputFilter.LengthFilter(100),
			new PassThroughFilter(this)};

	// 提交个人资料
	final void submitDesc(String text) {
		// The callback gets the text before the BindTask request is sent.
		if (callback != null) {
			callback.onDescSaved(text);
		}
        new BindTask(activity, handler, text, 0, 2).send();
	}

	// 弹出头像选择选项
	public void showAvatarOptions() {
		String[] types = resources.getStringArray(R.array.account_avatar_type);
		AlertDialog.Builder builder = BaseAppData.getAppData().createLoginDialogBuilder(activity);
		builder.setItems(types, new AvatarSourceListener(this));
		builder.show();
	}

	// 裁剪图片
	void cropImage(Uri uri) {
		if (uri == null)
			return;

		// Asks the crop activity for a square 360 by 360 image returned as a bitmap in the result
		// extras, which the 10002 branch of onActivityResult reads.
		Intent it2 = new Intent("com.android.camera.action.CROP");
		it2.setType("image/*");
		it2.putExtra("scale", true);
		it2.putExtra("aspectX", 1);
		it2.putExtra("aspectY", 1);
		it2.putExtra("outputX", 360);
		it2.putExtra("outputY", 360);
		it2.putExtra("return-data", true);
		try {
			// On API 19 and later, a last segment with a colon such as "image:42" keeps only the
			// part after it, 42, as the media ID; otherwise the whole segment must parse as a
			// number.
			String uriStr = uri.getLastPathSegment();
			String imagePath;
			if (Build.VERSION.SDK_INT >= 19 && !StringUtils.isEmpty(uriStr) && uriStr.contains(":")) {
				imagePath = uriStr.split(":")[1];
			} else {
				imagePath = uriStr;
			}
			Uri imageUri = ContentUris
					.withAppendedId(
							MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
							Long.parseLong(imagePath));
			it2.setData(imageUri);
		} catch (Exception e) {
			e.printStackTrace();
			it2.setDataAndType(uri, "image/*");
		}

		try {
			if (fragment != null) {
				fragment.startActivityForResult(it2, 10002);
			} else {
				activity.startActivityForResult(it2, 10002);
			}
		} catch (Exception e) {
			String path = AppUtil.getFilePathFromUri(activity, uri);
			if (StringUtils.isEmpty(path)) {
				path = new File(cacheDir + "/" + cacheName).getAbsolutePath();
			}
			uploadAvatar(path);
		}
	}

	// 直接编辑签名
	public void editDesc(String desc) {
		showDescDialog(false, desc, null);
	}

	// 显示Desc对话框
	public void showDescDialog(boolean showError, String desc, String error) {
		AlertDialog.Builder dlgBuilder = BaseAppData.getAppData().createLoginDialogBuilder(activity);
		LayoutInflater li = LayoutInflater.from(DialogUtils.getDialogContext(activity, dlgBuilder));
		View v = li.inflate(R.layout.ss_modify_userdesc, null);
		final TextView leftNumberView = (TextView)v.findViewById(R.id.left_number);
		final EditText input = (EditText) v.findViewById(R.id.input);
		input.setFilters(filters);//过滤器
		input.setText(desc);//默认内容
		if(!StringUtils.isEmpty(desc)){
			input.setSelection(input.getText().length());//光标置于最后
		}

		final String leftFormatStr = resources.getString(R.string.account_left_number);//字符数
		// Shows the remaining characters, e.g. a 12-character signature gives 100 - 12 = 88;
		// LeftNumberWatcher updates it while typing.
		leftNumberView.setText(String.format(leftFormatStr, 100 - input.getText().toString().length()));

		input.addTextChangedListener(new LeftNumberWatcher(this, leftNumberView, leftFormatStr));

		//显示错误信息
		if (showError && !StringUtils.isEmpty(error)) {
			dlgBuilder.setMessage(activity.getString(R.string.ss_modify_failed) + error);
		}

		dlgBuilder.setTitle(R.string.account_desc_dialog_title);
		dlgBuilder.setView(v);
		dlgBuilder.setPositiveButton(resources.getString(R.string.account_btn_ok),
				new DescSaveListener(this, input));
		dlgBuilder.setNegativeButton(resources.getString(R.string.account_btn_cancel), null);
		AlertDialog dialog = dlgBuilder.create();
		// The keyboard is requested once the dialog is showing, when the input belongs to a
		// visible window.
		dialog.setOnShowListener(new ShowKeyboardListener(this, input));
		dialog.show();
	}

	/**
	 * Returns true when the result was handled and the flow went on to cropping or upload; a
	 * canceled result (resultCode 0) or an unknown request code returns false.
	 */
	public boolean onActivityResult(int requestCode, int resultCode,
			Intent result) {
		if (requestCode == 10003) {// 本地图片
			if (resultCode == 0) {
				return false;
			}
			if (result == null) {
				return false;
			}
			Uri uri = result.getData();
			String originPath = AppUtil.getFilePathFromUri(activity, uri);
			if (StringUtils.isEmpty(originPath)) {
				ViewUtils.showToast(activity, R.string.photo_error_no_photo);
				return false;
			}
			// A gallery result is cropped only if its path resolves to a file that exists.
			File file = new File(originPath);
			if (!file.exists()) {
				ViewUtils.showToast(activity, R.string.photo_error_no_photo);
				return false;
			}
			cropImage(uri);
			return true;
		} else if (requestCode == 10004) {// 拍照
			if (resultCode == 0) {
				return false;
			}
			try {
				// The camera wrote to the cache file; inserting it into the media store yields a
				// content URI string that cropImage can turn into a media ID.
				String takePicName = MediaStore.Images.Media.insertImage(
						activity.getContentResolver(), cacheDir + "/"
								+ cacheName, cacheName, "");
				if (StringUtils.isEmpty(takePicName)) {
					return false;
				}
				cropImage(Uri.parse(takePicName));
				return true;
			} catch (Exception e) {
				return false;
			}
		} else if (requestCode == 10002) { // 裁剪结果
			if (resultCode == 0) {
				return false;
			}
			if (result == null) {
				ViewUtils.showToast(activity, R.string.photo_error_no_photo);
				return false;
			}
			Bundle extras = result.getExtras();
			// A crop result without extras falls through to false with no toast.
			if (extras != null) {
				Bitmap bitmap = (Bitmap) extras.get("data");
				// The cropped bitmap overwrites the cache file, which is then uploaded.
				BitmapUtils.saveBitmap(bitmap, cacheDir, cacheName);
				uploadAvatar(cacheDir + "/" + cacheName);
				return true;
			}
		}
		return false;
	}

	// 上传头像
	void uploadAvatar(String path) {
		if (callback != null) {
			callback.onUploadStarted();
		}
		new AvatarUploadThread(this, path).start();
	}
}
