package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for Google Mobile Ads' MobileAds: {@code a} = initialize(context, listener). As the real SDK, it
 * answers later on the main thread; the status it hands on carries nothing.
 */
public final class MobileAds {
	private MobileAds() {
	}

	public static void a(Context context, b3.c_2 listener) {
		new Handler(Looper.getMainLooper()).post(() -> listener.a(new b3.b_2() {
		}));
	}
}
