package unnamed;

/**
 * The class has no fields, so one instance can serve every caller.
 */
public final class NoOpCallback implements IntCallback {
    // Ignores the value.
    @Override
    public final void onValue(int value) {
    }
}
