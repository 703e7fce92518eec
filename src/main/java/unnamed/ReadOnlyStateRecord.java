/*
 * Read-only snapshot that reports reads through its observer and rejects writes. A use count
 * starts at 1, nestedActivated raises it and nestedDeactivated lowers it, and the handle is
 * released at 0. dispose drops its own use once, then closes under SnapshotRegistry.LOCK.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

public final class ReadOnlyStateRecord extends SnapshotBase {
    public final Function1 readObserver;
    /**
     * Own use plus each nestedActivated not yet matched by nestedDeactivated.
     */
    public int useCount;

    public ReadOnlyStateRecord(long snapshotId, IdSet invalid, Function1 readObserver) {
        super(snapshotId, invalid);
        this.readObserver = readObserver;
        this.useCount = 1;
    }

    @Override // unnamed.SnapshotBase
    public final void dispose() {
        // The disposed guard turns a second dispose into a no-op, so the snapshot's own use is
        // released only once.
        if (!this.disposed) {
            nestedDeactivated();
            this.disposed = true;
            synchronized (SnapshotRegistry.LOCK) {
                closeLocked();
            }
            return;
        }
    }

    @Override // unnamed.SnapshotBase
    public final Function1 getReadObserver() {
        return this.readObserver;
    }

    @Override // unnamed.SnapshotBase
    public final boolean isReadOnly() {
        return true;
    }

    @Override // unnamed.SnapshotBase
    public final Function1 getWriteObserver() {
        return null;
    }

    @Override // unnamed.SnapshotBase
    public final void nestedActivated() {
        this.useCount++;
    }

    @Override // unnamed.SnapshotBase
    public final void nestedDeactivated() {
        int remaining = this.useCount - 1;
        this.useCount = remaining;
        if (remaining == 0) {
            releaseHandle();
        }
    }

    @Override // unnamed.SnapshotBase
    public final void onObjectsInitialized() {
    }

    @Override // unnamed.SnapshotBase
    public final void recordModified(StateEntry record) {
        // Every write attempt fails here with IllegalStateException.
        throw new IllegalStateException("Cannot modify a state object in a read-only snapshot");
    }

    @Override // unnamed.SnapshotBase
    public final SnapshotBase takeNestedSnapshot(Function1 readObserver) {
        SnapshotRegistry.checkValid(this);
        // The nested view shares this id and invalid set; the new and existing read observers are
        // merged.
        return new NestedReadOnlyView(this.id, this.invalid, SnapshotRegistry.mergeObservers(readObserver, this.readObserver, true), this);
    }
}
