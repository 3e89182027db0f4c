package di.scoped;

import javax.inject.Provider;

/** A thread-safe {@link Provider} implementation that memoizes the result of another provider. */
public final class ScopedProvider<T> implements Provider<T> {

    /**
     * A private sentinel, so that a provider returning null is still memoized.
     */
    private static final Object UNINITIALIZED = new Object();

    private volatile Provider<T> provider;
    private volatile Object instance = UNINITIALIZED;

    private ScopedProvider(Provider<T> provider) {
        this.provider = provider;
    }

    public static <P extends Provider<T>, T> Provider<T> create(P provider) {
        java.util.Objects.requireNonNull(provider);
        // A ScopedProvider is returned as is, so a provider is never wrapped twice.
        return (provider instanceof ScopedProvider) ? provider : new ScopedProvider<>(provider);
    }

    @Override
    public T get() {
        // Double-checked locking. Both fields are volatile, so the read outside the lock sees a
        // fully published result.
        Object result = instance;
        if (result == UNINITIALIZED) {
            synchronized (this) {
                result = instance;
                if (result == UNINITIALIZED) {
                    result = provider.get();
                    // provider.get() may call back into this get() and store a result first.
                    // resolve then rejects a different object.
                    instance = resolve(instance, result);

                    /* We can free the reference to the provider, since its result has been memoized. */
                    provider = null;
                }
            }
        }
        /*
         * instance is only ever set to type T (except for UNINITIALIZED, which we won't return).
         */
        @SuppressWarnings("unchecked")
        T typedResult = (T) result;
        return typedResult;
    }

    public static Object resolve(Object oldInstance, Object newInstance) {
        boolean isCautiousReentryInstance = oldInstance != UNINITIALIZED;
        // Objects are compared by identity, not equals().
        if (isCautiousReentryInstance && oldInstance != newInstance) {
            throw new IllegalStateException("Scoped provider was invoked recursively returning "
                    + "different results: " + oldInstance + " & " + newInstance + ". This is likely "
                    + "due to a circular dependency.");
        }
        return newInstance;
    }
}
