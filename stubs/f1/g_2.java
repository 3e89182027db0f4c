package f1;

/**
 * Stand-in for Play Billing's QueryPurchasesParams (obfuscated name f1.g_2): a() = newBuilder, builder
 * b(type) = setProductType, a() = build.
 */
public final class g_2 {
	private final String productType;

	private g_2(String productType) {
		this.productType = productType;
	}

	public static Builder a() {
		return new Builder();
	}

	/** The product type asked for, read by the billing client stand-in. */
	public String type() {
		return productType;
	}

	public static final class Builder {
		private String productType;

		public Builder b(String productType) {
			this.productType = productType;
			return this;
		}

		public g_2 a() {
			return new g_2(productType);
		}
	}
}
