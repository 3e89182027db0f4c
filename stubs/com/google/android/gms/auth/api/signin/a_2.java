package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/**
 * Stand-in for Google Sign-In's GoogleSignIn (obfuscated name a_2): a = getClient, c = getLastSignedInAccount
 * (null while signed out), d = getSignedInAccountFromIntent. Signed out until a sign-in result made by
 * {@link #successResult} is read by d; b_2.x() (signOut) clears it.
 */
public final class a_2 {
	static final String EXTRA_ACCOUNT = "stand-in.signin.account";
	/** Sign-in cancelled by the player (GoogleSignInStatusCodes.SIGN_IN_CANCELLED). */
	public static final int SIGN_IN_CANCELLED = 12501;

	private static GoogleSignInAccount signedIn;

	private a_2() {
	}

	public static b_2 a(Activity activity, GoogleSignInOptions options) {
		return new b_2(activity);
	}

	public static GoogleSignInAccount c(Context context) {
		return signedIn;
	}

	public static c5.h_2<GoogleSignInAccount> d(Intent data) {
		String email = data == null ? null : data.getStringExtra(EXTRA_ACCOUNT);
		if (email == null) {
			return c5.h_2.failed(new x3.b_2(SIGN_IN_CANCELLED, "Sign in cancelled"));
		}
		signedIn = new GoogleSignInAccount();
		return c5.h_2.succeeded(signedIn);
	}

	/** What b_2.x() (signOut) does; tests call it to start signed out. */
	public static void signOut() {
		signedIn = null;
	}

	/** For tests: the result data the sign-in screen returns when the player signs in as email. */
	public static Intent successResult(String email) {
		return new Intent().putExtra(EXTRA_ACCOUNT, email);
	}
}
