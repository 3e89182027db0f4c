package b3;

/** Stand-in for Mobile Ads' OnInitializationCompleteListener (obfuscated name b3.c_2). */
public interface c_2 {
	void a(b_2 status);
}
