/*
 * Runnable that performs one of three deferred operations chosen by kind. It casts the stored
 * target and argument to the types that branch needs.
 */
package unnamed;

import android.util.LongSparseArray;

import com.vadhod.apkextractor.MainActivity;

public final class DeferredAction implements Runnable {
    public final int kind;
    public final Object target;
    public final Object argument;

    public DeferredAction(int kind, Object target, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                // Kind 0 passes the LongSparseArray argument to LongArrayDispatcher.dispatch with
                // the target as receiver.
                LongArrayDispatcher.dispatch((LongArrayReceiver)target, (LongSparseArray)argument);
                break;
            case 1: {
                MainActivity activity = (MainActivity)target;
                // Kind 1 does not handle the result here. It wraps the result with the activity in
                // a ResultHandler and enqueues that on the activity's UI queue.
                activity.uiQueue.enqueue(new ResultHandler((PendingResult)argument, activity));
                break;
            }
            // Any kind other than 0 or 1 applies the argument to the target as a state update.
            default:
                ((StateHolder)target).apply((StateUpdate)argument);
        }
    }
}
