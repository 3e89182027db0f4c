package c5;

import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for Play Services' Task (obfuscated name c5.h_2), always complete: m(type) = getResult(type),
 * f(listener) = addOnSuccessListener (called on the main looper, only if the task succeeded).
 */
public class h_2<T> {
	private final T result;
	private final Exception failure;

	private h_2(T result, Exception failure) {
		this.result = result;
		this.failure = failure;
	}

	public static <T> h_2<T> succeeded(T result) {
		return new h_2<>(result, null);
	}

	public static <T> h_2<T> failed(Exception failure) {
		return new h_2<>(null, failure);
	}

	public <X extends Throwable> T m(Class<X> exceptionType) throws X {
		if (failure == null) {
			return result;
		}
		if (exceptionType.isInstance(failure)) {
			throw exceptionType.cast(failure);
		}
		throw new IllegalStateException(failure);
	}

	public h_2<T> f(f_2<? super T> listener) {
		if (failure == null) {
			new Handler(Looper.getMainLooper()).post(() -> listener.c(result));
		}
		return this;
	}
}
