package v2;

/** Stand-in for Google Mobile Ads' AdRequest (obfuscated name v2.e_2); nested a_2 = AdRequest.Builder, c() = build. */
public final class e_2 {
	private e_2() {
	}

	public static class a_2 {
		public a_2() {
		}

		public e_2 c() {
			return new e_2();
		}
	}
}
