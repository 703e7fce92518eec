/*
 * Edit operation that reads a slot anchor from its first object argument and seeks the slot editor
 * to the index that anchor resolves to.
 */
package unnamed;

public final class MeasureLayoutPolicy extends EditOperation {
    /**
     * Shared instance created with zero int arguments and one object argument, which matches the
     * single getObject(0) read in apply.
     */
    public static final MeasureLayoutPolicy DEFAULT = new MeasureLayoutPolicy(0, 1, 1);

    @Override
    public final void apply(OperationArgs args, NodeApplier applier, SlotEditor slots, RememberTracker rememberManager, OperationContext errorContext) {
        SlotAnchor anchor = (SlotAnchor)args.getObject(0);
        slots.seek(slots.anchorIndex(anchor));
    }

    public MeasureLayoutPolicy(int intCount, int objectCount, int mode) {
        super(intCount, objectCount, mode);
    }
}
