/*
 * Extends the javax.inject Provider for T without adding any methods.
 */
package di.scoped;

import javax.inject.Provider;

public interface ScopedFactory<T> extends Provider<T> {}
