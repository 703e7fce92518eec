/*
 * Paints a projected box figure into a canvas scope. Eight corner points are projected around the
 * canvas center, then the back and side faces are filled with shades blended from the palette.
 * Next comes a front face whose top edge swings on an angle derived from radius. When progress
 * exceeds 0.02, a fading rounded-rect sheet with three glint dots is drawn over it. The top and
 * rim faces are painted last, so they overlap everything before them.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.ranges.RangesKt;

public final class StrokeDrawer implements Function1 {
    public final Palette strokeStyle;
    public final float radius;
    public final float progress;

    public StrokeDrawer(float radius, float progress, Palette strokeStyle) {
        this.radius = radius;
        this.progress = progress;
        this.strokeStyle = strokeStyle;
    }

    @Override
    public final Object invoke(Object p1) {
        CanvasScope scope = (CanvasScope)p1;
        long gold = this.strokeStyle.gold;
        long goldSoft = this.strokeStyle.goldSoft;
        long lightBody = this.strokeStyle.lightBody;
        long ember = this.strokeStyle.ember;
        // Size is a packed long with the width's float bits in the high 32 bits and the height's
        // in the low 32, so centerX and centerY are half of each. Scale is 30% of the smaller
        // dimension.
        float scale = SizeMath.minDimension(scope.getSize()) * 0.3f;
        float centerX = Float.intBitsToFloat((int) (scope.getSize() >> 32)) / 2f;
        float centerY = Float.intBitsToFloat((int) (scope.getSize() & 0xffffffffL)) / 2f;
        // The base reference sits 5% of the smaller dimension below the center, since canvas y
        // grows downward.
        float bodyTop = centerY + SizeMath.minDimension(scope.getSize()) * 0.05f;
        // The last three arguments are model coordinates: ±0.62 on the first two, and 0 for the
        // back corners or 0.72 for the front ones.
        long backBL = IsoMath.project(centerX, scale, bodyTop, -0.62f, -0.62f, 0.0f);
        long backBR = IsoMath.project(centerX, scale, bodyTop, 0.62f, -0.62f, 0.0f);
        long backTR = IsoMath.project(centerX, scale, bodyTop, 0.62f, 0.62f, 0.0f);
        long backTL = IsoMath.project(centerX, scale, bodyTop, -0.62f, 0.62f, 0.0f);
        long frontBL = IsoMath.project(centerX, scale, bodyTop, -0.62f, -0.62f, 0.72f);
        long frontBR = IsoMath.project(centerX, scale, bodyTop, 0.62f, -0.62f, 0.72f);
        long frontTL = IsoMath.project(centerX, scale, bodyTop, -0.62f, 0.62f, 0.72f);
        long frontTR = IsoMath.project(centerX, scale, bodyTop, 0.62f, 0.62f, 0.72f);
        // Each shade blends a palette color toward DARK or LIGHT by the given fraction, so
        // sideShade at 0.34 is darker than backShade at 0.22.
        long backShade = ColorBlend.lerp(goldSoft, ColorValues.DARK, 0.22f);
        long sideShade = ColorBlend.lerp(goldSoft, ColorValues.DARK, 0.34f);
        long rimShade = ColorBlend.lerp(gold, ColorValues.DARK, 0.12f);
        long topShade = ColorBlend.lerp(gold, ColorValues.LIGHT, 0.08f);
        // Faces are painted back to front, so later fills cover earlier ones where they overlap.
        IsoMath.fillQuad(scope, backBL, backBR, backTR, backTL, sideShade);
        IsoMath.fillQuad(scope, backBL, backBR, frontBR, frontBL, backShade);
        IsoMath.fillQuad(scope, backBL, backTL, frontTL, frontBL, backShade);
        // The moving edge follows a circle of radius 1.24 around (-0.62, 0.72) in the second and
        // third coordinates. Radius 0 gives angle 0 and puts it at (0.62, 0.72), exactly on
        // frontTR and frontTL. An angle of π/2 raises it to (-0.62, 1.96).
        double angle = this.radius * 1.9f;
        float handleTopZ = 0.72f + (1.24f * (float) Math.sin(angle));
        float handleTopX = -0.62f + ((float) Math.cos(angle) * 1.24f);
        long handleTR = IsoMath.project(centerX, scale, bodyTop, 0.62f, handleTopX, handleTopZ);
        long handleTL = IsoMath.project(centerX, scale, bodyTop, -0.62f, handleTopX, handleTopZ);
        IsoMath.fillQuad(scope, frontBL, frontBR, handleTR, handleTL, lightBody);
        // At 2% progress or less, the sheet and glints are skipped entirely.
        if (this.progress > 0.02f) {
            // The mouth rises with progress: pourY goes from 0.12 at progress 0 to 1.32 at
            // progress 1.
            float pourY = 0.12f + (1.2f * this.progress);
            long pourMouth = IsoMath.project(centerX, scale, bodyTop, 0f, 0f, pourY);
            float sheetWidth = SizeMath.minDimension(scope.getSize()) * 0.19f;
            float sheetHeight = SizeMath.minDimension(scope.getSize()) * 0.25f;
            // Alpha follows progress clamped to [0, 1], so the sheet fades in, and any value above
            // 1 stays fully opaque.
            float sheetVisibility = RangesKt.coerceIn(this.progress, 0f, 1f);
            long sheetEdge = ColorValues.withAlpha(sheetVisibility, ember);
            float mouthX = Float.intBitsToFloat((int) (pourMouth >> 32));
            float mouthY = Float.intBitsToFloat((int) (pourMouth & 0xffffffffL));
            // The sheet is 19% by 25% of the smaller dimension and is centered on the projected
            // mouth point.
            float sheetX = mouthX - (sheetWidth / 2f);
            float sheetY = mouthY - (sheetHeight / 2f);
            float edgeCorner = 0.18f * sheetWidth;
            // Offsets, sizes and corner radii are packed as two floats in one long.
            scope.drawRoundRect(sheetEdge,
                    (long) Float.floatToRawIntBits(sheetX) << 32 | Float.floatToRawIntBits(sheetY) & 0xffffffffL,
                    (long) Float.floatToRawIntBits(sheetWidth) << 32 | Float.floatToRawIntBits(sheetHeight) & 0xffffffffL,
                    (long) Float.floatToRawIntBits(edgeCorner) << 32 | Float.floatToRawIntBits(edgeCorner) & 0xffffffffL);
            long sheetBody = ColorValues.withAlpha(sheetVisibility, gold);
            // The gold band starts 10% of the sheet height below the mouth point and is 30% as
            // tall as the sheet.
            float bodyY = 0.1f * sheetHeight + mouthY;
            float bodyCorner = sheetWidth * 0.12f;
            scope.drawRoundRect(sheetBody,
                    (long) Float.floatToRawIntBits(sheetX) << 32 | Float.floatToRawIntBits(bodyY) & 0xffffffffL,
                    (long) Float.floatToRawIntBits(sheetWidth) << 32 | Float.floatToRawIntBits(sheetHeight * 0.3f) & 0xffffffffL,
                    (long) Float.floatToRawIntBits(bodyCorner) << 32 | Float.floatToRawIntBits(bodyCorner) & 0xffffffffL);
            // Glints use 80% of the sheet alpha and sit at heights of 0.9, 1.05 and 1.12 times
            // pourY.
            long glint = ColorValues.withAlpha(0.8f * sheetVisibility, gold);
            CanvasScope.drawCircle(scope, glint, SizeMath.minDimension(scope.getSize()) * 0.013f, IsoMath.project(centerX, scale, bodyTop, 0.42f, 0.34f, pourY * 0.9f), null, 120);
            CanvasScope.drawCircle(scope, glint, SizeMath.minDimension(scope.getSize()) * 0.017f, IsoMath.project(centerX, scale, bodyTop, -0.44f, 0.18f, pourY * 1.05f), null, 120);
            CanvasScope.drawCircle(scope, glint, SizeMath.minDimension(scope.getSize()) * 0.01f, IsoMath.project(centerX, scale, bodyTop, 0.08f, -0.4f, pourY * 1.12f), null, 120);
        }

        // The top and rim faces are drawn last, so they cover the front face and the sheet where
        // they overlap.
        IsoMath.fillQuad(scope, backTR, backBR, frontBR, frontTR, topShade);
        IsoMath.fillQuad(scope, backTL, backTR, frontTR, frontTL, rimShade);
        return Unit.INSTANCE;
    }
}
