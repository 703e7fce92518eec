package unnamed;

public final class OffsetDrawLambda implements kd0 {
    public final long color;
    public final float thickness;

    public OffsetDrawLambda(float thickness, long color) {
        this.color = color;
        this.thickness = thickness;
    }

    // Draws a line of the given thickness across the full width, half a thickness below the top edge.
    @Override
    public final Object i(Object o) {
        e30 scope = (e30) o;
        float thickness = this.thickness;
        float strokeWidth = scope.x(thickness);
        float startY = scope.x(thickness) / 2.0F;
        // x goes in the high 32 bits and y in the low 32 bits as raw float bits, so start is (0,
        // thickness/2).
        long start = (long) Float.floatToRawIntBits(0.0F) << 32 | Float.floatToRawIntBits(startY) & 0xffffffffL;
        // endX is read from the high half of scope.c().
        float endX = Float.intBitsToFloat((int) (scope.c() >> 32));
        float endY = scope.x(thickness) / 2.0F;
        long endXBits = Float.floatToRawIntBits(endX);
        long end = Float.floatToRawIntBits(endY) & 0xffffffffL | endXBits << 32;
        e30.N(scope, this.color, start, end, strokeWidth, 0, 496);
        return h32.a;
    }
}
