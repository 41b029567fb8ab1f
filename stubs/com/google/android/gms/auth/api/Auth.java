/* Stand-in for Google sign-in (sign-in service, not rebuilt): the entry to its sign-in API. */
package com.google.android.gms.auth.api;

import com.google.android.gms.auth.api.signin.GoogleSignInApi;

public class Auth {
	public static final GoogleSignInApi GoogleSignInApi = new GoogleSignInApi();
}
