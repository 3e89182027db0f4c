package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Play Billing's BillingClient (obfuscated name a_2) and the Play Store account behind it.
 * e(context) = newBuilder; builder c(listener) = setListener, b() = enablePendingPurchases, a() = build.
 * h = startConnection, c() = isReady, b() = endConnection, g = queryPurchasesAsync,
 * f = queryProductDetailsAsync, a = acknowledgePurchase, d = launchBillingFlow.
 * Every answer of an async call is posted to the main looper, never given inside the call. The account owns
 * nothing until a test's own call ({@link #grantOwned}, {@link #completePurchase}) gives it a purchase.
 */
public class a_2 {
	private static final int OK = 0;
	private static final int SERVICE_DISCONNECTED = -1;
	private static final int ITEM_ALREADY_OWNED = 7;
	private static final int ITEM_NOT_OWNED = 8;

	/** PurchasesUpdatedListener */
	public interface PurchasesListener {
		void x(d_2 billingResult, List<Purchase> purchases);
	}

	/** ProductDetailsResponseListener */
	public interface DetailsListener {
		void x(d_2 billingResult, List<e_2> productDetails);
	}

	/** One purchase the account owns. */
	private static final class Owned {
		final String productId;
		final String token;
		boolean acknowledged;

		Owned(String productId, String token, boolean acknowledged) {
			this.productId = productId;
			this.token = token;
			this.acknowledged = acknowledged;
		}

		Purchase snapshot() {
			return new Purchase(productId, token, 1, acknowledged);
		}
	}

	private static final List<Owned> owned = new ArrayList<>();
	private static final List<String> launchedFlows = new ArrayList<>();
	private static final List<String> acknowledgements = new ArrayList<>();
	private static String price = "0,99 \u20ac";
	private static a_2 lastClient;

	private final PurchasesListener listener;
	private final Handler main = new Handler(Looper.getMainLooper());
	private boolean ready;

	private a_2(PurchasesListener listener) {
		this.listener = listener;
	}

	public static Builder e(Context context) {
		return new Builder();
	}

	public static final class Builder {
		private PurchasesListener listener;
		private boolean pendingPurchases;

		public Builder c(PurchasesListener listener) {
			this.listener = listener;
			return this;
		}

		public Builder b() {
			pendingPurchases = true;
			return this;
		}

		public a_2 a() {
			if (listener == null) {
				throw new IllegalArgumentException("Please provide a valid listener for purchases updates.");
			}
			if (!pendingPurchases) {
				throw new IllegalArgumentException("Support for pending purchases must be enabled.");
			}
			lastClient = new a_2(listener);
			return lastClient;
		}
	}

	public void h(f1.c_2 stateListener) {
		main.post(() -> {
			ready = true;
			stateListener.a(new d_2(OK));
		});
	}

	public boolean c() {
		return ready;
	}

	public void b() {
		ready = false;
	}

	public void g(f1.g_2 params, f1.e_2 purchasesListener) {
		main.post(() -> {
			List<Purchase> purchases = new ArrayList<>();
			if (ready && "inapp".equals(params.type())) {
				for (Owned o : owned) {
					purchases.add(o.snapshot());
				}
			}
			purchasesListener.a(new d_2(ready ? OK : SERVICE_DISCONNECTED), purchases);
		});
	}

	public void f(f_2 params, DetailsListener detailsListener) {
		main.post(() -> {
			List<e_2> details = new ArrayList<>();
			if (ready) {
				for (f_2.b_2 product : params.products) {
					details.add(new e_2(product.productId, product.productType, price));
				}
			}
			detailsListener.x(new d_2(ready ? OK : SERVICE_DISCONNECTED), details);
		});
	}

	public void a(f1.a_2 params, f1.b_2 acknowledgeListener) {
		String token = params.token();
		main.post(() -> {
			if (!ready) {
				acknowledgeListener.a(new d_2(SERVICE_DISCONNECTED));
				return;
			}
			for (Owned o : owned) {
				if (o.token.equals(token)) {
					o.acknowledged = true;
					acknowledgements.add(token);
					acknowledgeListener.a(new d_2(OK));
					return;
				}
			}
			acknowledgeListener.a(new d_2(ITEM_NOT_OWNED));
		});
	}

	public d_2 d(Activity activity, c_2 params) {
		if (!ready) {
			return new d_2(SERVICE_DISCONNECTED);
		}
		for (c_2.b_2 product : params.products) {
			if (find(product.details.productId) != null) {
				return new d_2(ITEM_ALREADY_OWNED);
			}
		}
		for (c_2.b_2 product : params.products) {
			launchedFlows.add(product.details.productId);
		}
		return new d_2(OK);
	}

	private static Owned find(String productId) {
		for (Owned o : owned) {
			if (o.productId.equals(productId)) {
				return o;
			}
		}
		return null;
	}

	// ---- test hooks: the player's account and the store's answers ----

	/** Forgets every purchase, launched flow and acknowledgement. */
	public static void resetStore() {
		owned.clear();
		launchedFlows.clear();
		acknowledgements.clear();
		lastClient = null;
	}

	/** The account already owns productId (bought earlier), acknowledged or not. */
	public static void grantOwned(String productId, boolean acknowledged) {
		owned.add(new Owned(productId, "token-" + productId + "-" + owned.size(), acknowledged));
	}

	/**
	 * The player completes a buy flow launched for productId: the account owns it, unacknowledged, and the
	 * purchases listener of the last built client is told (on the main looper).
	 */
	public static void completePurchase(String productId) {
		if (!launchedFlows.contains(productId)) {
			throw new IllegalStateException("No buy flow was launched for " + productId);
		}
		Owned o = new Owned(productId, "token-" + productId + "-" + owned.size(), false);
		owned.add(o);
		List<Purchase> purchases = new ArrayList<>();
		purchases.add(o.snapshot());
		a_2 client = lastClient;
		client.main.post(() -> client.listener.x(new d_2(OK), purchases));
	}

	/** Product ids of the buy flows launched, in order. */
	public static List<String> launchedFlows() {
		return new ArrayList<>(launchedFlows);
	}

	/** Purchase tokens acknowledged, one entry per successful acknowledgement. */
	public static List<String> acknowledgements() {
		return new ArrayList<>(acknowledgements);
	}
}
