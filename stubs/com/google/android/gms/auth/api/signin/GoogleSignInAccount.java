package com.google.android.gms.auth.api.signin;

/** Stand-in for Google Sign-In's GoogleSignInAccount: the signed-in player (the launcher reads nothing of it). */
public final class GoogleSignInAccount {
	GoogleSignInAccount() {
	}
}
