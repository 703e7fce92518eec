package unnamed;

/**
 * The class has no fields, so one instance can serve every caller.
 */
public final class NoOpCallback implements lf0 {
    // Ignores the value.
    @Override
    public final void a(int i) {
    }
}
