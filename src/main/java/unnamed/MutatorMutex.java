/*
 * Keeps one installed Mutator in current, swapping it with compare-and-set and cancelling the job
 * of the one it replaces.
 */
package unnamed;

import kotlinx.coroutines.sync.Mutex;
import kotlinx.coroutines.sync.MutexKt;
import java.util.concurrent.CancellationException;
import java.util.concurrent.atomic.AtomicReference;

public final class MutatorMutex {
    public final AtomicReference current = new AtomicReference(null);
    public final Mutex mutex = MutexKt.Mutex(false);

    // Installs the given mutator, cancelling the running one unless that one has a higher priority.
    public final void install(Mutator mutator) {
        while (true) {
            AtomicReference current = this.current;
            Mutator previous = (Mutator) current.get();
            // A newcomer with lower priority fails with CancellationException, while equal or
            // higher priority replaces the current mutator.
            if (previous != null && mutator.priority.compareTo(previous.priority) < 0) {
                throw new CancellationException("Current mutation had a higher priority");
            }
            do {
                // A failed swap is retried at once while current still holds previous. If another
                // thread changed it, the outer loop re-reads current and checks priority again.
                if (current.compareAndSet(previous, mutator)) {
                    if (previous != null) {
                        previous.job.cancel(new MutationInterruptedException("Mutation interrupted", 0));
                    }
                    return;
                }
            } while (current.get() == previous);
        }
    }
}
