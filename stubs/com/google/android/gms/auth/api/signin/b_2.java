package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Intent;

/**
 * Stand-in for Google Sign-In's GoogleSignInClient (obfuscated name b_2): v() = getSignInIntent, x() = signOut,
 * y() = silentSignIn (succeeds only while signed in).
 */
public final class b_2 {
	/** SIGN_IN_REQUIRED */
	static final int SIGN_IN_REQUIRED = 4;

	private final Activity activity;

	b_2(Activity activity) {
		this.activity = activity;
	}

	public Intent v() {
		return new Intent("com.google.android.gms.auth.GOOGLE_SIGN_IN").setPackage(activity.getPackageName());
	}

	public c5.h_2<Void> x() {
		a_2.signOut();
		return c5.h_2.succeeded(null);
	}

	public c5.h_2<GoogleSignInAccount> y() {
		GoogleSignInAccount account = a_2.c(activity);
		return account != null ? c5.h_2.succeeded(account)
			: c5.h_2.failed(new x3.b_2(SIGN_IN_REQUIRED, "Sign in required"));
	}
}
