package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class OffsetDrawLambda implements Function1 {
    public final long color;
    public final float thickness;

    public OffsetDrawLambda(float thickness, long color) {
        this.color = color;
        this.thickness = thickness;
    }

    // Draws a line of the given thickness across the full width, half a thickness below the top edge.
    @Override
    public final Object invoke(Object o) {
        CanvasScope scope = (CanvasScope) o;
        float strokeWidth = scope.toPx(thickness);
        float startY = scope.toPx(thickness) / 2.0F;
        // x goes in the high 32 bits and y in the low 32 bits as raw float bits, so start is (0,
        // thickness/2).
        long start = (long) Float.floatToRawIntBits(0.0F) << 32 | Float.floatToRawIntBits(startY) & 0xffffffffL;
        // endX is read from the high half of scope.getSize().
        float endX = Float.intBitsToFloat((int) (scope.getSize() >> 32));
        float endY = scope.toPx(thickness) / 2.0F;
        long endXBits = Float.floatToRawIntBits(endX);
        long end = Float.floatToRawIntBits(endY) & 0xffffffffL | endXBits << 32;
        CanvasScope.drawLine(scope, this.color, start, end, strokeWidth, 0, 496);
        return Unit.INSTANCE;
    }
}
