package com.android.billingclient.api;

import java.util.Collections;
import java.util.List;

/**
 * Stand-in for Play Billing's Purchase, a snapshot as the store answered it: c() = getPurchaseState
 * (1 = purchased), f() = isAcknowledged, d() = getPurchaseToken, b() = getProducts.
 */
public final class Purchase {
	private final String productId;
	private final String token;
	private final int purchaseState;
	private final boolean acknowledged;

	Purchase(String productId, String token, int purchaseState, boolean acknowledged) {
		this.productId = productId;
		this.token = token;
		this.purchaseState = purchaseState;
		this.acknowledged = acknowledged;
	}

	public int c() {
		return purchaseState;
	}

	public boolean f() {
		return acknowledged;
	}

	public String d() {
		return token;
	}

	public List<String> b() {
		return Collections.singletonList(productId);
	}
}
