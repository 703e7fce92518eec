/*
 * Two-argument function that forwards a gradient target and a number to GradientStops.apply with
 * the stored stops. It passes true for kind 0 and false for any other kind.
 */
package unnamed;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

public final class ColorStopsApplier extends Lambda implements Function2 {
    public final ColorStop[] stops;
    public final int kind;

    public ColorStopsApplier(ColorStop[] stops, int kind) {
        super(2);

        this.kind = kind;
        this.stops = stops;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        switch (kind) {
            case 0:
                // The second argument may be any Number; it is narrowed to float before the call.
                return GradientStops.apply((GradientTarget)p1, true, stops, ((Number)p2).floatValue());
            default:
                return GradientStops.apply((GradientTarget)p1, false, stops, ((Number)p2).floatValue());
        }
    }
}
