package l5;

import java.util.AbstractList;
import java.util.Objects;

/** Stand-in for Guava's ImmutableList (obfuscated name l5.h_2): s(e) = of(e), an unmodifiable one-item list. */
public final class h_2<E> extends AbstractList<E> {
	private final E element;

	private h_2(E element) {
		this.element = element;
	}

	public static <E> h_2<E> s(E element) {
		return new h_2<>(Objects.requireNonNull(element));
	}

	@Override
	public E get(int index) {
		Objects.checkIndex(index, 1);
		return element;
	}

	@Override
	public int size() {
		return 1;
	}
}
