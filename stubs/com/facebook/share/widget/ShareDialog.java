/*
 * Stand-in for the Facebook SDK's share dialog (social service, not rebuilt): opens Facebook's
 * share screen for a result, which the registered callback receives through the CallbackManager.
 */
package com.facebook.share.widget;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.share.Sharer;
import com.facebook.share.model.SharePhoto;
import com.facebook.share.model.SharePhotoContent;

import java.util.ArrayList;

public class ShareDialog {
	public static final int REQUEST_CODE = 64207;
	private final Activity activity;

	public ShareDialog(Activity activity) {
		this.activity = activity;
	}

	public void registerCallback(CallbackManager callbackManager, FacebookCallback<Sharer.Result> callback) {
		callbackManager.registerCallback(REQUEST_CODE, new CallbackManager.Callback<Sharer.Result>(callback) {
			@Override
			protected Sharer.Result result(Intent data) {
				// This stub always hands the callback an empty result, whereas the Facebook SDK's
				// Sharer.Result carries the id of the post the share created.
				return new Sharer.Result();
			}
		});
	}

	public void show(SharePhotoContent content) {
		Intent intent = new Intent("com.facebook.platform.SHARE").setPackage("com.facebook.katana");
		ArrayList<Uri> photos = new ArrayList<Uri>();
		ArrayList<String> captions = new ArrayList<String>();
		for (SharePhoto photo : content.getPhotos()) {
			photos.add(photo.getImageUrl());
			captions.add(photo.getCaption());
		}
		intent.putParcelableArrayListExtra("photos", photos);
		intent.putStringArrayListExtra("captions", captions);
		activity.startActivityForResult(intent, REQUEST_CODE);
	}
}
