package f1;

/**
 * Stand-in for Play Billing's AcknowledgePurchaseParams (obfuscated name f1.a_2): b() = newBuilder, builder
 * b(token) = setPurchaseToken, a() = build.
 */
public final class a_2 {
	private final String purchaseToken;

	private a_2(String purchaseToken) {
		this.purchaseToken = purchaseToken;
	}

	public static Builder b() {
		return new Builder();
	}

	/** The purchase token, read by the billing client stand-in. */
	public String token() {
		return purchaseToken;
	}

	public static final class Builder {
		private String purchaseToken;

		public Builder b(String purchaseToken) {
			this.purchaseToken = purchaseToken;
			return this;
		}

		public a_2 a() {
			if (purchaseToken == null) {
				throw new IllegalArgumentException("Purchase token must be set");
			}
			return new a_2(purchaseToken);
		}
	}
}
