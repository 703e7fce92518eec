/*
 * Tests layout helpers under Robolectric against one plain Activity: window bounds, arrangements,
 * alignment, scaling, selectors and measure lambdas, the thumb's measuring and animation targets,
 * gradients and page actions. Each test builds a piece directly and checks its numbers, so a
 * change in any helper's arithmetic shows up here. appBounds sets fake app bounds on the
 * configuration's hidden window configuration by reflection, then asks the policy for the bounds.
 */
package unnamed

import android.app.Activity
import android.content.ContextWrapper
import android.content.res.Configuration
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Rect
import android.inputmethodservice.InputMethodService
import android.view.Gravity
import android.widget.FrameLayout
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import kotlin.jvm.internal.Ref

@RunWith(RobolectricTestRunner::class)
class LayoutPiecesTest {
    private val activity: Activity = Robolectric.buildActivity(Activity::class.java).setup().get()

    // The display is 320 x 470 with a 48 px navigation bar.
    private fun appBounds(left: Int, right: Int, bottom: Int): Rect {
        // windowConfiguration is a hidden field, so it is reached by reflection, and setAppBounds
        // is then called on it the same way.
        val config = Configuration::class.java.getDeclaredField("windowConfiguration").also { it.isAccessible = true }.get(activity.resources.configuration)
        config.javaClass.getDeclaredMethod("setAppBounds", Rect::class.java).invoke(config, Rect(left, 0, right, bottom))
        return SnapshotPolicy.windowBoundsPolicy.getWindowBounds(activity)
    }

    @Test fun windowBoundsTakeInTheNavigationBar() {
        // Bounds that are the display minus the 48 px bar at the bottom (422 + 48 = 470), right
        // (272 + 48 = 320) or left all give the full 320 x 470.
        assertEquals(Rect(0, 0, 320, 470), appBounds(0, 320, 422))
        assertEquals(Rect(0, 0, 320, 470), appBounds(0, 272, 470))
        assertEquals(Rect(0, 0, 320, 470), appBounds(48, 320, 470))
        // Bounds that match none of those bar positions come back unchanged.
        assertEquals(Rect(0, 0, 300, 400), appBounds(0, 300, 400))
        assertEquals(Rect(0, 0, 320, 470), SnapshotPolicy.windowInsetsPolicy.getWindowBounds(activity))
        assertEquals(1f, SnapshotPolicy.windowBoundsPolicy.densityOf(activity))
    }

    @Test fun windowInfoForEachKindOfContext() {
        // A ContextWrapper around an activity is accepted.
        val info = LayoutKind.KIND_0.computeWindowInfo(ContextWrapper(activity), SnapshotPolicy.windowBoundsPolicy)!!
        assertEquals(listOf(0, 0, 320, 470), with(info.bounds) { listOf(left, top, right, bottom) })
        val service = Robolectric.buildService(InputMethodService::class.java).create().get()
        for (context in listOf(RuntimeEnvironment.getApplication(), service)) {
            assertEquals(470, LayoutKind.KIND_0.computeWindowInfo(context, SnapshotPolicy.windowBoundsPolicy)!!.bounds.bottom)
        }
        // The Application itself and a service are accepted, but a wrapper around the Application
        // is rejected with this message.
        val e = assertThrows(IllegalArgumentException::class.java) { LayoutKind.KIND_0.computeWindowInfo(ContextWrapper(RuntimeEnvironment.getApplication()), SnapshotPolicy.windowBoundsPolicy) }
        assertEquals("Must provide a UiContext or Application Context", e.message)
    }

    private fun arranged(kind: Int, sizes: IntArray, rtl: Boolean) = IntArray(sizes.size).also {
        LayoutKind(kind).arrangeHorizontally(ScalePair(1f, 1f), 100, sizes, if (rtl) LayoutDir.Rtl else LayoutDir.Ltr, it)
    }

    @Test fun arrangementsCentreOrSpreadAndMirror() {
        // Kind 16 centres the items. Sizes 10 and 20 in 100 leave 70, so they start at 35 and 45.
        // Mirrored, the second sits at 35 and the first at 55.
        assertArrayEquals(intArrayOf(35, 45), arranged(16, intArrayOf(10, 20), false))
        assertArrayEquals(intArrayOf(55, 35), arranged(16, intArrayOf(10, 20), true))
        // Kind 17 spreads the items. 10 + 20 + 30 leave 40, giving two gaps of 20 and starts at 0,
        // 30 and 70. In RTL the first item goes to the right edge at 100 - 10 = 90, then 50, then
        // 0.
        assertArrayEquals(intArrayOf(0, 30, 70), arranged(17, intArrayOf(10, 20, 30), false))
        assertArrayEquals(intArrayOf(90, 50, 0), arranged(17, intArrayOf(10, 20, 30), true))
        // A lone item in RTL sits at the right edge, 100 - 10 = 90.
        assertArrayEquals(intArrayOf(90), arranged(17, intArrayOf(10), true))
        val vertical = IntArray(3).also { LayoutKind(17).arrangeVertically(ScalePair(1f, 1f), 100, intArrayOf(10, 20, 30), it) }
        assertArrayEquals(intArrayOf(0, 30, 70), vertical)
        assertEquals(0f, LayoutKind(16).spacing())
        // The centring arrangement reports no spacing and names itself in toString.
        assertEquals("Arrangement#Center", LayoutKind(16).toString())
    }

    @Test fun alignmentConstantsPlaceABoxChild() {
        val c = UiComposer(activity, emptyList())
        c.node(null, null) {
            // The alignment becomes the FrameLayout child's gravity: bottomEnd gives END | BOTTOM,
            // and topStart gives START | TOP.
            c.node(null, SnapshotPolicy.align(SizeElement(10f, 10f), SnapshotPolicy.bottomEnd)) {}
            c.node(null, SnapshotPolicy.align(SizeElement(10f, 10f), SnapshotPolicy.topStart)) {}
        }
        val box = (Renderer.render(c.root, activity) as FrameLayout).getChildAt(0) as FrameLayout
        assertEquals(Gravity.END or Gravity.BOTTOM, (box.getChildAt(0).layoutParams as FrameLayout.LayoutParams).gravity)
        assertEquals(Gravity.START or Gravity.TOP, (box.getChildAt(1).layoutParams as FrameLayout.LayoutParams).gravity)
        assertEquals(-1f, SnapshotPolicy.startBias.bias)
        assertEquals(0f, SnapshotPolicy.middleBias.bias)
    }

    @Test fun scaleFitsOrOnlyShrinks() {
        // Kind 23 fits the source inside: 100 x 50 into 200 x 200 scales by min(2, 4) = 2. Kind 0
        // only shrinks, so a fitting source stays at 1, and 400 x 100 gets min(0.5, 2) = 0.5.
        assertEquals(pack(2f, 2f), LayoutKind(23).computeScale(pack(100f, 50f), pack(200f, 200f)))
        assertEquals(pack(1f, 1f), LayoutKind(0).computeScale(pack(100f, 50f), pack(200f, 200f)))
        assertEquals(pack(0.5f, 0.5f), LayoutKind(0).computeScale(pack(400f, 100f), pack(200f, 200f)))
    }

    @Test fun selectorsAndMeasureLambdas() {
        // Every kind gives 30 from a measurable that answers ten times its argument.
        for (kind in 0..3) assertEquals(30, IndexedSelector(3, kind).invoke(IntrinsicMeasurable { it * 10 }))
        val editor = SlotEditor(arrayOfNulls(4))
        // The default policy moves the editor to the anchor's value, 7.
        MeasureLayoutPolicy.DEFAULT.apply(OperationArgs(arrayOf(SlotAnchor(7))), null, editor, null, null)
        assertEquals(7, editor.current)
        val factory = LazyItemContentFactory(null) { throw AssertionError() }
        val scope = object : SubcomposeMeasureScope {}
        // The measure lambda passes its factory, scope and constraints through to the policy
        // unchanged.
        val measured = ComposeLambda(13, factory, LazyLayoutMeasurePolicy { s, constraints -> listOf(s.factory, s.scope, constraints) }).invoke(scope, Constraints(42L))
        assertEquals(listOf(factory, scope, 42L), measured)
        val previous = Ref.FloatRef().apply { element = 10f }
        // previous starts at 10 and ends at 16 after a delta of 25 through a scope that subtracts
        // 9.
        ComposeLambda(15, previous, ScrollTarget(ScrollScope { it - 9f })).invoke(25f, null)
        assertEquals(16f, previous.element)
    }

    /**
     * A fake measurable that takes the constraints' maximum size and records the constraints it
     * was measured with.
     */
    private class Thumb(private val content: Int) : Measurable {
        var measuredWith = 0L
        override fun measureIntrinsic(size: Int) = content
        override fun maxIntrinsicHeight(width: Int) = content
        override fun maxIntrinsicWidth(height: Int) = content
        override fun measure(constraints: Long) = Placeable(Constraints.maxWidth(constraints), Constraints.maxHeight(constraints)).also { measuredWith = constraints }
    }

    /**
     * At density 2, every dp size in the thumb tests is doubled in pixels.
     */
    private val density2 = object : MeasureScope { override val density = 2f }

    private fun thumb(checked: Boolean, pressed: Boolean) = ThumbNode().apply {
        this.checked = checked
        this.pressed = pressed
        lastSize = Float.NaN
        lastOffset = Float.NaN
    }

    @Test fun thumbSizeAndOffsetFollowItsState() {
        // Width is 56 when pressed, 48 when only checked and 32 when neither. The offset depends
        // on both flags.
        val cases = listOf(Triple(true, true, 56 to 44f), Triple(false, true, 56 to 4f), Triple(true, false, 48 to 48f), Triple(false, false, 32 to 16f))
        for ((checked, pressed, expected) in cases) {
            val node = thumb(checked, pressed)
            val result = node.measure(density2, Thumb(0), Constraints.create(0, 200, 0, 200))
            assertEquals(expected.first, result.width)
            assertEquals(expected.second, node.lastOffset)
        }
        // Unchecked with content, the thumb still measures 48, not 32.
        val withContent = thumb(false, false).measure(density2, Thumb(5), Constraints.create(0, 200, 0, 200))
        assertEquals(48, withContent.width)
        // With animatables set, measuring uses the current animated size 40 while both targets
        // move to the checked values.
        val node = thumb(true, false).apply { sizeAnimatable = Animatable(40f); offsetAnimatable = Animatable(0f) }
        val placeable = Thumb(0)
        val result = node.measure(density2, placeable, Constraints.create(0, 200, 0, 200))
        assertEquals(40, result.width)
        assertEquals(48f, node.sizeAnimatable.target.value)
        assertEquals(48f, node.offsetAnimatable.value())
        node.checked = false
        node.measure(density2, placeable, Constraints.create(0, 200, 0, 200))
        assertEquals(32f, node.sizeAnimatable.target.value)
        // After unchecking, the target drops to 32 while lastSize keeps the previous 48.
        assertEquals(48f, node.lastSize)
        val thumbPlaceable = Placeable(48, 48)
        ThumbPlacement(thumbPlaceable, node, 3f).invoke(null)
        // The 48 px thumb is placed at x = 16.
        assertEquals(16, thumbPlaceable.x)
        node.sizeAnimatable = Animatable(-1f)
        // A negative animated size is rejected with IllegalArgumentException.
        assertThrows(IllegalArgumentException::class.java) { node.measure(density2, placeable, Constraints.create(0, 200, 0, 200)) }
        assertFalse(node.shouldAutoInvalidate())
    }

    @Test fun gradientsAndPagerActions() {
        for ((kind, vertical) in listOf(0 to true, 1 to false)) {
            val paint = Paint()
            // Kind 0 runs the gradient down to y 80 and kind 1 across to x 80. The gradient's end
            // point is read back from LinearGradient's fields by reflection.
            assertEquals(paint, ColorStopsApplier(arrayOf(ColorStop(0f, 0L), ColorStop(1f, rgb(0xFFFFFFFF))), kind).invoke(GradientTarget(paint), 80))
            val shader = paint.shader as LinearGradient
            val end = listOf("mX1", "mY1").map { LinearGradient::class.java.getDeclaredField(it).apply { isAccessible = true }.getFloat(shader) }
            assertEquals(if (vertical) listOf(0f, 80f) else listOf(80f, 0f), end)
        }
        for (dark in listOf(true, false)) {
            val actions = LinkedHashMap<String, Any?>()
            val pager = SchemeSource(1, 2)
            ColorSchemeApplier(dark, pager, PaletteSource()).invoke(object : SemanticsReceiver { override fun set(key: String, value: Any?) { actions[key] = value } })
            // Dark gives PageUp and PageDown actions, and light gives PageLeft and PageRight.
            assertEquals(if (dark) listOf("PageUp", "PageDown") else listOf("PageLeft", "PageRight"), actions.keys.toList())
            val (back, forward) = actions.values.map { it as LabeledAction }
            assertNull(back.label)
            assertFalse(forward.action.invoke())
            assertTrue(back.action.invoke())
            // The backward action has no label. Forward returns false, back returns true, and the
            // source ends on page 0.
            assertEquals(0, pager.page)
        }
    }
}
