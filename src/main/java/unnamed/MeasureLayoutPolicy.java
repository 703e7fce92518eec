package unnamed;

public final class MeasureLayoutPolicy extends EditOperation {
    /**
     * Uses 0 int slots, 1 object slot and mode 1, matching apply's read of object slot 0.
     */
    public static final MeasureLayoutPolicy DEFAULT = new MeasureLayoutPolicy(0, 1, 1);

    @Override
    public final void apply(OperationArgs state, NodeApplier root, SlotEditor flexOutput, RememberTracker viewportSize, OperationContext constraints) {
        // Object slot 0 must hold a SlotAnchor. The editor seeks to that anchor's current index.
        SlotAnchor node = (SlotAnchor)state.getObject(0);
        flexOutput.seek(flexOutput.anchorIndex(node));
    }

    public MeasureLayoutPolicy(int intCount, int objectCount, int mode) {
        super(intCount, objectCount, mode);
    }
}
