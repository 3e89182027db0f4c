package c5;

/** Stand-in for Play Services' OnSuccessListener (obfuscated name c5.f_2): c = onSuccess. */
public interface f_2<T> {
	void c(T result);
}
