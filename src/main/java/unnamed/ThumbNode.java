package unnamed;

import kotlin.collections.MapsKt;

public final class ThumbNode extends tx0 implements kn0 {
    public boolean checked;
    public ta offsetAnimatable;
    public boolean enabled;
    public ta sizeAnimatable;
    public OutlineShape shape;
    public float lastOffset;
    public float lastSize;
    public InteractionSrc interactionSource;

    @Override
    public final boolean z0() {
        return false;
    }

    @Override
    public final void C0() {
        pv0.x(y0(), null, new zo(this, null, 15), 3);
    }

    @Override
    public final wv0 d(xv0 scope, rv0 measurable, long constraints) {
        float edgePadding = t5.U;
        boolean hasContent = measurable.f(ts.h(constraints)) != 0 && measurable.b0(ts.g(constraints)) != 0;
        // Enabled thumbs use t5.N. Otherwise su1.a is used when the measurable reports content or
        // the thumb is checked, and su1.b when neither holds.
        float size = scope.x(this.enabled ? t5.N : (hasContent || this.checked) ? su1.a : su1.b);
        ta sizeAnimation = this.sizeAnimatable;
        // While sizeAnimatable exists, its current value d() is used instead of the computed size.
        int sizePx = (int) (sizeAnimation != null ? ((Number) sizeAnimation.d()).floatValue() : size);
        if (sizePx < 0) {
            Failures.illegalArgument("width and height must be >= 0");
        }
        q91 placeable = measurable.e(us.h(sizePx, sizePx, sizePx, sizePx));
        float offset = scope.x((su1.d - scope.v0(size)) / 2.0f);
        float maxOffset = scope.x(su1.c - su1.a - su1.e);
        boolean enabled = this.enabled;
        // Enabled thumbs sit one edgePadding in from either end. Disabled checked thumbs sit at
        // maxOffset. Disabled unchecked thumbs keep the centred value computed above.
        if (enabled && this.checked) {
            offset = maxOffset - scope.x(edgePadding);
        } else if (enabled && !this.checked) {
            offset = scope.x(edgePadding);
        } else if (this.checked) {
            offset = maxOffset;
        }
        ta sizeTarget = this.sizeAnimatable;
        Float targetSize = sizeTarget != null ? (Float) sizeTarget.e.getValue() : null;
        // A new animation is launched only when its target differs from the value just computed.
        if (!(targetSize != null && targetSize.floatValue() == size)) {
            pv0.x(y0(), null, new d02(this, size, null, 0), 3);
        }
        ta offsetTarget = this.offsetAnimatable;
        Float targetOffset = offsetTarget != null ? (Float) offsetTarget.e.getValue() : null;
        if (!(targetOffset != null && targetOffset.floatValue() == offset)) {
            pv0.x(y0(), null, new d02(this, offset, null, 1), 3);
        }
        // lastSize and lastOffset are set once, and only while both are still NaN.
        if (Float.isNaN(this.lastSize) && Float.isNaN(this.lastOffset)) {
            this.lastSize = size;
            this.lastOffset = offset;
        }
        n6 placement = new n6(placeable, this, offset);
        return scope.f0(sizePx, sizePx, MapsKt.emptyMap(), placement);
    }
}
