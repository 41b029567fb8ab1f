/*
 * Stand-in for the Facebook SDK's login (sign-in service, not rebuilt): opens the Facebook login
 * screen for a result; the token it returns ("access_token", "user_id") becomes the current one.
 */
package com.facebook.login;

import android.app.Activity;
import android.content.Intent;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;

import java.util.ArrayList;
import java.util.Collection;

public class LoginManager {
	public static final int REQUEST_CODE = 64206;
	private static final LoginManager instance = new LoginManager();

	public static LoginManager getInstance() {
		return instance;
	}

	public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
		callbackManager.registerCallback(REQUEST_CODE, new CallbackManager.Callback<LoginResult>(callback) {
			@Override
			protected LoginResult result(Intent data) {
				AccessToken.setCurrentAccessToken(new AccessToken(data.getStringExtra("access_token"), data.getStringExtra("user_id")));
				return new LoginResult(AccessToken.getCurrentAccessToken());
			}
		});
	}

	public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
		Intent intent = new Intent("com.facebook.platform.LOGIN").setPackage("com.facebook.katana");
		intent.putStringArrayListExtra("permissions", new ArrayList<String>(permissions));
		activity.startActivityForResult(intent, REQUEST_CODE);
	}

	public void logOut() {
		AccessToken.setCurrentAccessToken(null);
	}
}
