/*
 * Holds one mutable shared cached context and one fixed empty context.
 */
package app.coroutine;

import values.ContextValue;

public abstract class ContextHolder {
    public static ContextValue cachedContext;

    public static final ContextValue emptyContext = new ContextValue(null, null, null);
}
