/*
 * Stand-in for the Facebook SDK (sign-in service, not rebuilt): routes the result of a Facebook
 * screen, by its request code, to the callback registered for it. A result with an "error" extra
 * is an error, RESULT_OK a success, anything else a cancel.
 */
package com.facebook;

import android.app.Activity;
import android.content.Intent;

import java.util.HashMap;
import java.util.Map;

public class CallbackManager {
	private final Map<Integer, Callback<?>> callbacks = new HashMap<Integer, Callback<?>>();

	public static class Factory {
		public static CallbackManager create() {
			return new CallbackManager();
		}
	}

	public abstract static class Callback<RESULT> {
		private final FacebookCallback<RESULT> callback;

		public Callback(FacebookCallback<RESULT> callback) {
			this.callback = callback;
		}

		/** Reads the success out of the returned data. */
		protected abstract RESULT result(Intent data);

		void deliver(int resultCode, Intent data) {
			String error = data == null ? null : data.getStringExtra("error");
			if (error != null) {
				callback.onError(new FacebookException(error));
			} else if (resultCode == Activity.RESULT_OK) {
				callback.onSuccess(result(data));
			} else {
				callback.onCancel();
			}
		}
	}

	public void registerCallback(int requestCode, Callback<?> callback) {
		callbacks.put(requestCode, callback);
	}

	public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
		Callback<?> callback = callbacks.get(requestCode);
		if (callback == null) {
			return false;
		}
		callback.deliver(resultCode, data);
		return true;
	}
}
