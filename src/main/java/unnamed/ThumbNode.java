/*
 * Sizes and places a switch thumb as a layout modifier. Each measure picks a target size and
 * horizontal offset from pressed and checked, measures the child as a square of the current
 * animated size when one exists, and places it through ThumbPlacement. When a target differs from
 * what the matching Animatable is heading to, a ThumbAnimation coroutine is launched toward it,
 * kind 0 for size and kind 1 for offset. onAttach starts a PressCollector coroutine in the node's
 * scope.
 */
package unnamed;

import kotlin.collections.MapsKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class ThumbNode extends ModifierNode implements LayoutModifierNode {
    public boolean checked;
    public Animatable offsetAnimatable;
    public boolean pressed;
    public Animatable sizeAnimatable;
    public OutlineShape shape;
    public float lastOffset;
    public float lastSize;
    public InteractionSrc interactionSource;

    @Override
    public final boolean shouldAutoInvalidate() {
        return false;
    }

    @Override
    public final void onAttach() {
        BuildersKt.launch(coroutineScope(), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new PressCollector(this, null, 15));
    }

    @Override
    public final MeasureResult measure(MeasureScope scope, Measurable measurable, long constraints) {
        float edgePadding = SwitchSizes.trackOutlineWidth;
        // hasContent requires both intrinsic dimensions to be non-zero, so a measurable that
        // reports zero for either one counts as empty.
        boolean hasContent = measurable.maxIntrinsicHeight(Constraints.maxWidth(constraints)) != 0 && measurable.maxIntrinsicWidth(Constraints.maxHeight(constraints)) != 0;
        // Pressed thumbs use the pressed handle width. Otherwise the thumb diameter is used when the
        // measurable reports content or the thumb is checked, and the unchecked diameter when neither holds.
        float size = scope.toPx(this.pressed ? SwitchSizes.pressedHandleWidth : (hasContent || this.checked) ? SwitchSizes.thumbDiameter : SwitchSizes.uncheckedThumbDiameter);
        Animatable sizeAnimation = this.sizeAnimatable;
        // While sizeAnimatable exists, its current value() is used instead of the computed size.
        int sizePx = (int) (sizeAnimation != null ? ((Number) sizeAnimation.value()).floatValue() : size);
        if (sizePx < 0) {
            Failures.illegalArgument("width and height must be >= 0");
        }
        // The child is measured with all four constraint bounds set to sizePx, so it comes out
        // exactly sizePx square.
        Placeable placeable = measurable.measure(Constraints.create(sizePx, sizePx, sizePx, sizePx));
        // Centres the thumb in the switch height. For example, a 32 dp height and a 24 dp thumb
        // give an offset of 4 dp, which is then converted to pixels.
        float offset = scope.toPx((SwitchSizes.switchHeight - scope.toDp(size)) / 2.0f);
        float maxOffset = scope.toPx(SwitchSizes.switchWidth - SwitchSizes.thumbDiameter - SwitchSizes.thumbPadding);
        boolean pressed = this.pressed;
        // Pressed thumbs sit one edgePadding in from either end. Released checked thumbs sit at
        // maxOffset. Released unchecked thumbs keep the centred value computed above.
        if (pressed && this.checked) {
            offset = maxOffset - scope.toPx(edgePadding);
        } else if (pressed && !this.checked) {
            offset = scope.toPx(edgePadding);
        } else if (this.checked) {
            offset = maxOffset;
        }
        Animatable sizeTarget = this.sizeAnimatable;
        Float targetSize = sizeTarget != null ? (Float) sizeTarget.target.getValue() : null;
        // A size animation starts only when none exists yet or its target differs, so repeated
        // measures with the same size do not relaunch it.
        if (!(targetSize != null && targetSize.floatValue() == size)) {
            BuildersKt.launch(coroutineScope(), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ThumbAnimation(this, size, null, 0));
        }
        Animatable offsetTarget = this.offsetAnimatable;
        Float targetOffset = offsetTarget != null ? (Float) offsetTarget.target.getValue() : null;
        if (!(targetOffset != null && targetOffset.floatValue() == offset)) {
            BuildersKt.launch(coroutineScope(), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ThumbAnimation(this, offset, null, 1));
        }
        // The last values are seeded only when both are still NaN, which makes the first computed
        // targets the starting point.
        if (Float.isNaN(this.lastSize) && Float.isNaN(this.lastOffset)) {
            this.lastSize = size;
            this.lastOffset = offset;
        }
        ThumbPlacement placement = new ThumbPlacement(placeable, this, offset);
        return scope.layout(sizePx, sizePx, MapsKt.emptyMap(), placement);
    }
}
