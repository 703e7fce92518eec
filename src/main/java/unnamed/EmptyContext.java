package unnamed;

import java.io.Serializable;

/**
 * Identity element. plus returns the other context, minusKey returns this, get finds nothing and
 * fold returns the initial value unchanged. Use the single INSTANCE.
 */
public final class EmptyContext implements TaskContext, Serializable {
    public static final EmptyContext INSTANCE = new EmptyContext();

    @Override
    public final int hashCode() {
        return 0;
    }

    @Override
    public final TaskContext plus(TaskContext context) {
        return context;
    }

    @Override
    public final TaskContextElement get(ContextKey key) {
        return null;
    }

    @Override
    public final Object fold(BinaryFunction operation, Object initial) {
        return initial;
    }

    @Override
    public final TaskContext minusKey(ContextKey key) {
        return this;
    }

    @Override
    public final String toString() {
        return "EmptyCoroutineContext";
    }
}
