/*
 * Stores the token's uid, token string and expiry as three keys in one private preferences file,
 * and rebuilds an Oauth2AccessToken from them on read.
 */
package air.ane.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;

/** Keeps the Weibo access token in the app's SharedPreferences. */
public class WBAccessTokenKeeper {

	private static SharedPreferences preferences(Context context) {
		return context.getSharedPreferences("weibo_access_token", Context.MODE_PRIVATE);
	}

	public static void writeAccessToken(Context context, Oauth2AccessToken token) {
		// commit writes synchronously, so a read right after sees the new values.
		preferences(context).edit()
				.putString("uid", token.getUid())
				.putString("access_token", token.getToken())
				.putLong("expires_time", token.getExpiresTime())
				.commit();
	}

	public static Oauth2AccessToken readAccessToken(Context context) {
		SharedPreferences preferences = preferences(context);
		Oauth2AccessToken token = new Oauth2AccessToken();
		// Missing keys read as empty strings and expiry 0, so after clear the token string is
		// empty rather than null.
		token.setUid(preferences.getString("uid", ""));
		token.setToken(preferences.getString("access_token", ""));
		token.setExpiresTime(preferences.getLong("expires_time", 0));
		return token;
	}

	public static void clear(Context context) {
		// Removes all three keys at once.
		preferences(context).edit().clear().commit();
	}
}
