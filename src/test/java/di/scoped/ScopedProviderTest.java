/*
 * Checks ScopedProvider.create: the wrapped provider runs once and every get returns that first
 * result. Wrapping an already scoped provider gives it back unchanged. A re-entrant get that would
 * produce a second, different instance throws IllegalStateException.
 */
package di.scoped;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import javax.inject.Provider;

import org.junit.Test;

public class ScopedProviderTest {

	@Test
	public void memoizesTheFirstResult() {
		int[] calls = {0};
		Provider<Object> scoped = ScopedProvider.create(() -> {
			calls[0]++;
			return new Object();
		});
		assertSame(scoped.get(), scoped.get());
		assertEquals(1, calls[0]);
		assertSame(scoped, ScopedProvider.create(scoped));
	}

	@Test
	public void reentrantDifferentResultIsRefused() {
		Provider<Object>[] self = new Provider[1];
		int[] calls = {0};
		self[0] = ScopedProvider.create(() -> {
			// The first call re-enters get before returning. The inner call creates one object,
			// and the outer call then returns another.
			if (calls[0]++ == 0) {
				self[0].get();
			}
			return new Object();
		});
		try {
			self[0].get();
			fail("a second, different instance must be refused");
		} catch (IllegalStateException expected) {
		}
	}
}
