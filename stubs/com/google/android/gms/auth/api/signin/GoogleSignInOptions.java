package com.google.android.gms.auth.api.signin;

/**
 * Stand-in for Google Sign-In's GoogleSignInOptions: w = DEFAULT_GAMES_SIGN_IN; nested a_2 =
 * GoogleSignInOptions.Builder(options), a() = build. The options carry nothing the stand-ins read.
 */
public final class GoogleSignInOptions {
	public static final GoogleSignInOptions w = new GoogleSignInOptions();

	private GoogleSignInOptions() {
	}

	public static class a_2 {
		public a_2(GoogleSignInOptions options) {
		}

		public GoogleSignInOptions a() {
			return new GoogleSignInOptions();
		}
	}
}
