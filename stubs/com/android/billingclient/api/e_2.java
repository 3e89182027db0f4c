package com.android.billingclient.api;

/**
 * Stand-in for Play Billing's ProductDetails (obfuscated name e_2): a() = getOneTimePurchaseOfferDetails
 * (null unless the product is an in-app one); nested a_2 = OneTimePurchaseOfferDetails, a() = getFormattedPrice.
 */
public final class e_2 {
	final String productId;
	private final String productType;
	private final String formattedPrice;

	e_2(String productId, String productType, String formattedPrice) {
		this.productId = productId;
		this.productType = productType;
		this.formattedPrice = formattedPrice;
	}

	public a_2 a() {
		return "inapp".equals(productType) ? new a_2(formattedPrice) : null;
	}

	public static final class a_2 {
		private final String formattedPrice;

		a_2(String formattedPrice) {
			this.formattedPrice = formattedPrice;
		}

		public String a() {
			return formattedPrice;
		}
	}
}
