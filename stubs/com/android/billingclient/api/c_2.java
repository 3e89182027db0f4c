package com.android.billingclient.api;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Play Billing's BillingFlowParams (obfuscated name c_2): a() = newBuilder, builder b(list) =
 * setProductDetailsParamsList, a() = build. Nested b_2 = ProductDetailsParams: a() = newBuilder,
 * b(details) = setProductDetails, a() = build.
 */
public final class c_2 {
	final List<b_2> products;

	private c_2(List<b_2> products) {
		this.products = products;
	}

	public static Builder a() {
		return new Builder();
	}

	public static final class Builder {
		private List<b_2> products = new ArrayList<>();

		public Builder b(List<b_2> products) {
			this.products = new ArrayList<>(products);
			return this;
		}

		public c_2 a() {
			return new c_2(products);
		}
	}

	public static final class b_2 {
		final e_2 details;

		private b_2(e_2 details) {
			this.details = details;
		}

		public static Builder a() {
			return new Builder();
		}

		public static final class Builder {
			private e_2 details;

			public Builder b(e_2 details) {
				this.details = details;
				return this;
			}

			public b_2 a() {
				return new b_2(details);
			}
		}
	}
}
