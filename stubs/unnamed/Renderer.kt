/*
 * Stand-in for Compose's Android host view: shows the UiNode tree a composition emitted as Android views.
 * Column/Row become LinearLayouts, Box a FrameLayout (where a childless box fills its parent), text a
 * TextView, the radio button a RadioButton, the inner text field an EditText; click modifiers become click
 * listeners, drawing modifiers a background that runs their blocks on a CanvasScope, verticalScroll a ScrollView.
 */
package unnamed

import android.content.Context
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.PixelFormat
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.ScrollView
import android.widget.TextView

object Renderer {
    @JvmStatic fun render(root: UiNode, context: Context): View = FrameLayout(context).also { frame -> root.children.forEach { frame.addView(view(it, context, null)) } }

    private fun flatten(m: UiModifier, out: MutableList<UiModifier>) {
        if (m is ModifierChain) {
            flatten(m.outer, out)
            flatten(m.inner, out)
        } else if (m !is ModifierRoot) out.add(m)
    }

    private fun gravity(bias: Float, start: Int, center: Int, end: Int) = if (bias < 0) start else if (bias > 0) end else center

    private fun view(node: UiNode, context: Context, parent: Any?): View {
        val density = context.resources.displayMetrics.density
        fun px(dp: Float) = (dp * density + 0.5f).toInt()
        val elements = ArrayList<UiModifier>().also { flatten(node.modifier, it) }
        val view: View = when (node) {
            is TextNode -> TextView(context).apply {
                text = node.text
                setTextColor(argb(node.color))
                textSize = node.size
                if (node.bold) typeface = Typeface.DEFAULT_BOLD
                maxLines = node.maxLines
                if (node.ellipsize) ellipsize = TextUtils.TruncateAt.END
            }
            is RadioNode -> RadioButton(context).apply {
                isChecked = node.selected
                setOnClickListener { node.onClick.invoke() }
            }
            is FieldNode -> EditText(context).apply {
                setText(node.value)
                // Every field is made single-line, whatever singleLine the decoration box was
                // given, unlike BasicTextField, which honours that flag.
                isSingleLine = true
                addTextChangedListener(object : TextWatcher {
                    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
                    override fun afterTextChanged(s: Editable) { node.onValueChange.invoke(s.toString()) }
                })
            }
            else -> {
                val policy = node.policy
                val group = when (policy) {
                    is ColumnPolicy -> LinearLayout(context).apply {
                        orientation = LinearLayout.VERTICAL
                        gravity = gravity(policy.alignment.bias, Gravity.START, Gravity.CENTER_HORIZONTAL, Gravity.END)
                    }
                    is RowPolicy -> LinearLayout(context).apply { gravity = gravity(policy.alignment.bias, Gravity.TOP, Gravity.CENTER_VERTICAL, Gravity.BOTTOM) }
                    else -> FrameLayout(context)
                }
                val arrangement = (policy as? ColumnPolicy)?.arrangement ?: (policy as? RowPolicy)?.arrangement
                val spacing = (arrangement as? RowColumnPlacement)?.spacing() ?: 0f
                node.children.forEachIndexed { i, child ->
                    val childView = view(child, context, policy)
                    if (i > 0 && spacing > 0f) (childView.layoutParams as ViewGroup.MarginLayoutParams).apply { if (policy is RowPolicy) marginStart = px(spacing) else topMargin = px(spacing) }
                    group.addView(childView)
                }
                group
            }
        }
        val fillsBox = parent == null && node.javaClass == UiNode::class.java && node.policy == null && node.children.isEmpty()
        // Compose's width rule: a child that fills the width takes the incoming maximum, so the container that wraps it does too.
        val fillsWidth = view is ViewGroup && (0 until view.childCount).any { view.getChildAt(it).layoutParams.width == MATCH_PARENT }
        var width = if (fillsBox || fillsWidth) MATCH_PARENT else WRAP_CONTENT
        var height = if (fillsBox) MATCH_PARENT else WRAP_CONTENT
        var weight = 0f
        var gravity = Gravity.NO_GRAVITY
        var scroll = false
        val draws = ArrayList<Function1<Any?, *>>()
        val padding = FloatArray(4)
        for (e in elements) when (e) {
            is Padding -> {
                padding[0] += e.start
                padding[1] += e.top
                padding[2] += e.end
                padding[3] += e.bottom
            }
            is FillElement -> {
                if (e.width) width = MATCH_PARENT
                if (e.height) height = MATCH_PARENT
            }
            is SizeElement -> {
                width = px(e.width)
                height = px(e.height)
            }
            is MinHeight -> view.minimumHeight = px(e.height)
            is WeightModifier -> weight = e.weight
            is Clickable -> view.setOnClickListener { e.onClick.invoke() }
            is ScrollElement -> scroll = true
            is AlignElement -> gravity = gravity(e.alignment.horizontalBias, Gravity.START, Gravity.CENTER_HORIZONTAL, Gravity.END) or
                gravity(e.alignment.verticalBias, Gravity.TOP, Gravity.CENTER_VERTICAL, Gravity.BOTTOM)
            is DrawElement -> draws.add(e.block)
        }
        view.setPaddingRelative(px(padding[0]), px(padding[1]), px(padding[2]), px(padding[3]))
        if (draws.isNotEmpty()) view.background = BlockDrawable(draws, density)
        if (weight > 0f) if (parent is RowPolicy) width = 0 else height = 0
        // A scroll modifier becomes a ScrollView with its own offset, so the scroll state passed
        // to verticalScroll has no effect on it, unlike Compose, where that state holds the
        // offset.
        val shown = if (scroll) ScrollView(context).also { it.addView(view, ViewGroup.LayoutParams(MATCH_PARENT, WRAP_CONTENT)) } else view
        shown.layoutParams = when (parent) {
            is ColumnPolicy, is RowPolicy -> LinearLayout.LayoutParams(width, height, weight)
            else -> FrameLayout.LayoutParams(width, height, gravity)
        }
        return shown
    }
}

// Runs drawing blocks over the view's bounds.
class BlockDrawable(@JvmField val blocks: List<Function1<Any?, *>>, private val density: Float) : Drawable() {
    override fun draw(canvas: Canvas) {
        val scope = AndroidCanvasScope(canvas, bounds.width().toFloat(), bounds.height().toFloat(), density)
        for (block in blocks) block.invoke(scope)
    }
    override fun setAlpha(alpha: Int) {}
    override fun setColorFilter(colorFilter: ColorFilter?) {}
    @Deprecated("Deprecated in Java")
    override fun getOpacity() = PixelFormat.TRANSLUCENT
}
