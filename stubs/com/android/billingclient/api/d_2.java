package com.android.billingclient.api;

/** Stand-in for Play Billing's BillingResult (obfuscated name d_2): a() = getResponseCode (0 = OK). */
public final class d_2 {
	private final int responseCode;

	d_2(int responseCode) {
		this.responseCode = responseCode;
	}

	public int a() {
		return responseCode;
	}
}
