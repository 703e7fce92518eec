/*
 * One-argument function that asks an IntrinsicMeasurable for its intrinsic measurement at the
 * stored index and returns the result.
 */
package unnamed;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class IndexedSelector extends Lambda implements Function1 {
    public final int kind;
    public final int index;

    /**
     * The constructor takes index before kind, the reverse of the field order, so callers must
     * pass arguments in this order.
     */
    public IndexedSelector(int index, int kind) {
        // Declares arity 1 to the Kotlin Lambda base.
        super(1);
        this.kind = kind;
        this.index = index;
    }

    @Override
    public final Object invoke(Object p1) {
        switch (kind) {
            case 0:
                return ((IntrinsicMeasurable)p1).measureIntrinsic(index);
            case 1:
                return ((IntrinsicMeasurable)p1).measureIntrinsic(index);
            case 2:
                return ((IntrinsicMeasurable)p1).measureIntrinsic(index);
            default:
                return ((IntrinsicMeasurable)p1).measureIntrinsic(index);
        }
    }
}
