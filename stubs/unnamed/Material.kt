/*
 * Stand-in for Material 3 and the foundation text pieces that the app calls: Text, MaterialTheme and its
 * locals, ColorScheme (Palette), Typography, TopAppBar, IconButton, RadioButton, HorizontalDivider,
 * selectable, verticalScroll, DisposableEffect and the filled text field's decoration pieces.
 * Buttons without art show a word; icons are not drawn.
 */
package unnamed

class Palette(
    @JvmField val dark: Boolean, @JvmField val accentColor: Long, @JvmField val subtleColor: Long, @JvmField val onSurface: Long,
    @JvmField val surface: Long, @JvmField val surfaceContainerHighest: Long, @JvmField val error: Long,
    @JvmField val gold: Long, @JvmField val goldSoft: Long, @JvmField val lightBody: Long, @JvmField val ember: Long,
) {
    @JvmField var cachedFieldColors: FieldColors? = null
}

class TextWeights(@JvmField val weight: Int) {
    companion object {
        @JvmField val heavy = TextWeights(700)
        @JvmField val semiBold = TextWeights(600)
    }
}

class TextStyleSpec(@JvmField val size: Float, @JvmField val weight: TextWeights?)

class TypeScale(
    @JvmField val titleStyle: TextStyleSpec, @JvmField val bodyStyle: TextStyleSpec, @JvmField val smallStyle: TextStyleSpec,
    @JvmField val sectionTitleStyle: TextStyleSpec, @JvmField val largeBodyStyle: TextStyleSpec, @JvmField val mediumBodyStyle: TextStyleSpec, @JvmField val smallBodyStyle: TextStyleSpec,
)

object TypographyLocal { @JvmField val LOCAL = LocalKey() }
object ColorSchemeLocal { @JvmField val LOCAL = LocalKey() }

object ThemeLocals {
    @JvmStatic fun typography(c: UiComposer) = c.readLocal(TypographyLocal.LOCAL) as TypeScale
    @JvmStatic fun colors(c: UiComposer) = c.readLocal(ColorSchemeLocal.LOCAL) as Palette
}

object MaterialTheme {
    @JvmStatic fun provide(colorScheme: Palette, shapes: Any?, typography: TypeScale, content: Function2<UiComposer, Int, Unit>, c: UiComposer, changed: Int) =
        c.provide(ColorSchemeLocal.LOCAL to colorScheme, TypographyLocal.LOCAL to typography) { content.invoke(c, 0) }
}

class TextNode(@JvmField val text: String, @JvmField val color: Long, @JvmField val size: Float, @JvmField val bold: Boolean, @JvmField val maxLines: Int, @JvmField val ellipsize: Boolean) : UiNode()
class RadioNode(@JvmField val selected: Boolean, @JvmField val onClick: Function0<*>) : UiNode()
class FieldNode(@JvmField val value: String, @JvmField val onValueChange: Function1<String, *>) : UiNode()

object Texts {
    // A set bit i of `defaults` means parameter i takes its default: 1 modifier, 2 color, 6 weight, 12 overflow, 14 maxLines, 17 style.
    @JvmStatic fun text(text: String, modifier: UiModifier?, color: Long, fontSize: Long, fontWeight: TextWeights?, letterSpacing: Long, textAlign: Any?, lineHeight: Long,
                        overflow: Int, softWrap: Boolean, maxLines: Int, minLines: Int, style: TextStyleSpec?, c: UiComposer, changed: Int, changed1: Int, defaults: Int) {
        fun given(bit: Int) = defaults and (1 shl bit) == 0
        val s = if (given(17) && style != null) style else ThemeLocals.typography(c).bodyStyle
        val weight = if (given(6) && fontWeight != null) fontWeight else s.weight
        // An unspecified colour falls back to the scheme's onSurface here, where Material 3's Text
        // takes it from the style and then LocalContentColor; any weight of 600 or more shows as
        // plain bold and lighter ones as regular, where Compose keeps the exact weight.
        val node = TextNode(text, if (given(2) && color != ColorValues.UNSPECIFIED) color else ThemeLocals.colors(c).onSurface, s.size, (weight?.weight ?: 400) >= 600,
            if (given(14)) maxLines else Int.MAX_VALUE, given(12) && overflow == 2)
        if (given(1) && modifier != null) node.modifier = modifier
        c.emit(node)
    }
}

fun UiComposer.text(value: String, style: TextStyleSpec? = null, color: Long = ColorValues.UNSPECIFIED) =
    Texts.text(value, null, color, 0L, null, 0L, null, 0L, 0, false, 0, 0, style, this, 0, 0, (1 shl 12) or (1 shl 14) or (if (style == null) 1 shl 17 else 0))

object TopAppBars {
    @JvmStatic fun topAppBar(title: Function2<UiComposer, Int, Unit>, modifier: UiModifier?, navigationIcon: Function2<UiComposer, Int, Unit>?, actions: Any?, expandedHeight: Float,
                     windowInsets: Any?, colors: Any?, c: UiComposer, changed: Int, defaults: Int) {
        val container = colors as Long
        val background = if (container == ColorValues.UNSPECIFIED) PresetModifiers.fillMaxWidth else PresetModifiers.fillMaxWidth.then(fill(container))
        @Suppress("UNCHECKED_CAST")
        c.row(Spacing.paddingSymmetric(background, 4f, 8f, 0).then(MinHeight(64f))) {
            navigationIcon?.invoke(c, 0)
            c.node(null, Spacing.paddingSymmetric(WeightModifier(1f, true), 8f, 0f, 0)) { title.invoke(c, 0) }
            (actions as Function2<UiComposer, Int, Unit>?)?.invoke(c, 0)
        }
    }
}

fun fill(color: Long) = DrawElement { (it as CanvasScope).drawRoundRect(color, 0L, it.getSize(), 0L) }

object TopAppBarDefaults {
    @JvmStatic fun topAppBarColors(containerColor: Long, c: UiComposer): Any = containerColor
}

object RadioButtons {
    /**
     * The modifier, enabled and colors are ignored in this stub, so a disabled button still takes
     * clicks, unlike Material 3's RadioButton.
     */
    @JvmStatic fun radioButton(selected: Boolean, onClick: Function0<*>, modifier: UiModifier?, enabled: Boolean, colors: Any?, c: UiComposer, changed: Int) = c.emit(RadioNode(selected, onClick))
}

object xt {
    @JvmStatic fun b(target: r70, onClick: Function0<*>, c: UiComposer, changed: Int) = c.restartable(ComposeLambda(11, target, onClick))
}

class r70
class ah0

object Selectables {
    /**
     * Only the click is kept: selected and role are dropped, so no selected state or role reaches
     * semantics as it does with Compose's selectable.
     */
    @JvmStatic fun selectable(m: UiModifier, selected: Boolean, role: Any?, onClick: Function0<*>, mask: Int) = m.then(Clickable(onClick))
}

object cx {
    @JvmStatic fun n(icon: ah0, label: String, c: UiComposer, changed: Int) = c.restartable(ComposeLambda(3, icon, label))
}

// Composables of unknown shape keep only their restart group, whose block runs them again.
fun UiComposer.restartable(block: Function2<*, *, *>) {
    startRestartGroup(0)
    @Suppress("UNCHECKED_CAST")
    endRestartGroup()?.block = block as Function2<UiComposer, Int, Any?>
}

object Scrolling {
    /**
     * A fresh cell is returned on every call and nothing remembers it, where Compose keeps one
     * ScrollState across recompositions.
     */
    @JvmStatic fun rememberScrollState(c: UiComposer): Any = ValueCell(0)
    /**
     * The scroll state is ignored, so nothing can read or set the scroll offset as it can through
     * a Compose ScrollState.
     */
    @JvmStatic fun verticalScroll(m: UiModifier, scrollState: Any?) = m.then(ScrollElement())
}

object IconButtons {
    @JvmField val clearIcon: Function2<UiComposer, Int, Unit> = { c, _ -> c.text("Clear") }

    // IconButton: the trailing placeholders (colors, interaction source, shape, enabled) keep their defaults.
    @JvmStatic fun iconButton(changed: Int, content: Function2<UiComposer, Int, Unit>, c: UiComposer, onClick: Function0<*>, colors: Any?, source: Any?, shape: Any?, enabled: Boolean) =
        c.node(null, Clickable(onClick).then(Padding(12f, 12f, 12f, 12f))) { content.invoke(c, 0) }
}

object Effects {
    // DisposableEffect: runs the effect when it enters or its key changes, disposing what the last run returned.
    @JvmStatic fun disposableEffect(key: Any?, effect: Function1<Any?, *>, c: UiComposer) {
        // The effect runs during composition itself, where Compose runs DisposableEffect only
        // after the composition's changes are applied; the effect block also receives null instead
        // of a DisposableEffectScope.
        val keyChanged = c.changed(key)
        val handle = c.rememberedValue()
        if (keyChanged || handle === SlotMarkers.empty) {
            (handle as? Function0<*>)?.invoke()
            c.updateRememberedValue(effect.invoke(null))
        }
    }
}

object Dividers {
    // HorizontalDivider: the thickness and colour passed are placeholders for the 1 dp outline-coloured default.
    @JvmStatic fun horizontalDivider(modifier: UiModifier?, thickness: Float, color: Long, c: UiComposer, changed: Int) {
        val line = OffsetDrawLambda(1f, ColorValues.withAlpha(0.4f, ThemeLocals.colors(c).subtleColor))
        Boxes.emptyBox(PresetModifiers.fillMaxWidth.then(MinHeight(1f)).then(DrawElement(line)), c, 0)
    }
}

data class SelectionColors(val handleColor: Long, val backgroundColor: Long)

data class FieldColors(
    val focusedTextColor: Long, val unfocusedTextColor: Long, val disabledTextColor: Long, val errorTextColor: Long,
    val focusedContainerColor: Long, val unfocusedContainerColor: Long, val disabledContainerColor: Long, val errorContainerColor: Long,
    val cursorColor: Long, val errorCursorColor: Long, val textSelectionColors: SelectionColors,
    val focusedIndicatorColor: Long, val unfocusedIndicatorColor: Long, val disabledIndicatorColor: Long, val errorIndicatorColor: Long,
    val focusedLeadingIconColor: Long, val unfocusedLeadingIconColor: Long, val disabledLeadingIconColor: Long, val errorLeadingIconColor: Long,
    val focusedTrailingIconColor: Long, val unfocusedTrailingIconColor: Long, val disabledTrailingIconColor: Long, val errorTrailingIconColor: Long,
    val focusedLabelColor: Long, val unfocusedLabelColor: Long, val disabledLabelColor: Long, val errorLabelColor: Long,
    val focusedPlaceholderColor: Long, val unfocusedPlaceholderColor: Long, val disabledPlaceholderColor: Long, val errorPlaceholderColor: Long,
    val focusedSupportingTextColor: Long, val unfocusedSupportingTextColor: Long, val disabledSupportingTextColor: Long, val errorSupportingTextColor: Long,
    val focusedPrefixColor: Long, val unfocusedPrefixColor: Long, val disabledPrefixColor: Long, val errorPrefixColor: Long,
    val focusedSuffixColor: Long, val unfocusedSuffixColor: Long, val disabledSuffixColor: Long, val errorSuffixColor: Long,
)

enum class ColorToken { OnSurface, OnSurfaceVariant, Primary, Error, SurfaceContainerHighest }

object ThemeColorLookup {
    @JvmStatic fun resolve(scheme: Palette, token: ColorToken) = when (token) {
        ColorToken.OnSurface -> scheme.onSurface
        ColorToken.OnSurfaceVariant -> scheme.subtleColor
        ColorToken.Primary -> scheme.accentColor
        ColorToken.Error -> scheme.error
        ColorToken.SurfaceContainerHighest -> scheme.surfaceContainerHighest
    }
}

object FieldTokens {
    val focusInputColor = ColorToken.OnSurface
    val inputColor = ColorToken.OnSurface
    val disabledInputColor = ColorToken.OnSurface
    val errorInputColor = ColorToken.OnSurface
    val disabledActiveIndicatorColor = ColorToken.OnSurface
    val disabledLeadingIconColor = ColorToken.OnSurface
    val disabledTrailingIconColor = ColorToken.OnSurface
    val disabledLabelColor = ColorToken.OnSurface
    val disabledSupportingColor = ColorToken.OnSurface
    val containerColor = ColorToken.SurfaceContainerHighest
    val caretColor = ColorToken.Primary
    val focusActiveIndicatorColor = ColorToken.Primary
    val focusLabelColor = ColorToken.Primary
    val errorFocusCaretColor = ColorToken.Error
    val errorActiveIndicatorColor = ColorToken.Error
    val errorTrailingIconColor = ColorToken.Error
    val errorLabelColor = ColorToken.Error
    val errorSupportingColor = ColorToken.Error
    val activeIndicatorColor = ColorToken.OnSurfaceVariant
    val focusLeadingIconColor = ColorToken.OnSurfaceVariant
    val leadingIconColor = ColorToken.OnSurfaceVariant
    val errorLeadingIconColor = ColorToken.OnSurfaceVariant
    val focusTrailingIconColor = ColorToken.OnSurfaceVariant
    val trailingIconColor = ColorToken.OnSurfaceVariant
    val labelColor = ColorToken.OnSurfaceVariant
    val inputPlaceholderColor = ColorToken.OnSurfaceVariant
    val focusSupportingColor = ColorToken.OnSurfaceVariant
    val supportingColor = ColorToken.OnSurfaceVariant
    val inputPrefixColor = ColorToken.OnSurfaceVariant
    val inputSuffixColor = ColorToken.OnSurfaceVariant
    const val disabledInputOpacity = 0.38f
    const val disabledActiveIndicatorOpacity = 0.38f
    const val disabledLeadingIconOpacity = 0.38f
    const val disabledTrailingIconOpacity = 0.38f
    const val disabledLabelOpacity = 0.38f
    const val disabledSupportingOpacity = 0.38f
}

class InteractionSrc { @JvmField var focused = false }
interface PaddingSpec
class FixedPadding(@JvmField val start: Float, @JvmField val top: Float, @JvmField val end: Float, @JvmField val bottom: Float) : PaddingSpec
class TransformKind(@JvmField val kind: Int)
class FieldDecoration

enum class MotionKey { FastEffects }

object MotionSpecs {
    @JvmStatic fun specFor(key: MotionKey, c: UiComposer): Any = key
}

// animateColorAsState without the animation: the state holds the target.
object ColorAnimations {
    @JvmStatic fun animateColor(target: Long, spec: Any?, finishedListener: Any?, c: UiComposer, changed: Int, defaultMask: Int): AnimatedValue = ValueCell(target)
}

class PropertyRef(arity: Int, flags: Int, owner: Class<*>, private val receiver: Any?, name: String, signature: String) : Function0<Any?> {
    fun get() = (receiver as AnimatedValue).value
    override fun invoke() = get()
}

class ColorProducerRef(private val ref: PropertyRef) {
    fun produce() = ref.get() as Long
}

// Kind 29 fills the shape's outline, at the size drawn, with the produced colour.
class KindLambda(private val kind: Int, private val shape: Any?, private val colorSource: Any?) : Function1<Any?, Unit> {
    override fun invoke(scope: Any?) {
        val s = scope as CanvasScope
        s.drawPath((shape as OutlineShape).outline(unpackX(s.getSize()), unpackY(s.getSize()), s.density), (colorSource as ColorProducerRef).produce())
    }
}

// The filled field's bottom line: 2 dp while focused, else 1 dp, in the indicator colour for the state.
class IndicatorElement(enabled: Boolean, source: InteractionSrc, colors: FieldColors, shape: OutlineShape) : DrawElement({
    val s = it as CanvasScope
    val width = s.toPx(if (source.focused) 2f else 1f)
    val y = unpackY(s.getSize()) - width / 2
    val color = if (!enabled) colors.disabledIndicatorColor else if (source.focused) colors.focusedIndicatorColor else colors.unfocusedIndicatorColor
    s.drawLine(color, pack(0f, y), pack(unpackX(s.getSize()), y), width)
})

class ContainerContent(private val enabled: Boolean, private val source: InteractionSrc, private val colors: FieldColors, private val shape: OutlineShape) : Function2<UiComposer, Int, Unit> {
    override fun invoke(c: UiComposer, changed: Int) {
        if (c.shouldExecute(changed and 1, (changed and 3) != 2)) LayoutKind.KIND_0.fieldContainer(enabled, source, ModifierRoot.EMPTY, colors, shape, c, 0) else c.skipToGroupEnd()
    }
}

class ContainerRestart(private val owner: LayoutKind, private val enabled: Boolean, private val source: InteractionSrc, private val modifier: UiModifier,
                       private val colors: FieldColors, private val shape: OutlineShape, private val changed: Int) : Function2<UiComposer, Int, Unit> {
    override fun invoke(c: UiComposer, ignored: Int) = owner.fieldContainer(enabled, source, modifier, colors, shape, c, ChangeFlags.update(changed or 1))
}

typealias Slot = Function2<UiComposer, Int, Unit>

class DecorationRestart(private val owner: LayoutKind, private val value: String, private val innerTextField: Slot, private val enabled: Boolean, private val singleLine: Boolean,
                        private val transformation: TransformKind, private val source: InteractionSrc, private val placeholder: Slot?, private val leadingIcon: Slot?,
                        private val trailingIcon: Slot?, private val shape: OutlineShape, private val colors: FieldColors, private val padding: PaddingSpec,
                        private val container: Slot, private val changed: Int) : Function2<UiComposer, Int, Unit> {
    override fun invoke(c: UiComposer, ignored: Int) = owner.decorationBox(value, innerTextField, enabled, singleLine, transformation, source, placeholder, leadingIcon,
        trailingIcon, shape, colors, padding, container, c, ChangeFlags.update(changed or 1))
}

object FieldDecorator {
    // The container fills the box behind a row of the leading icon, the field (under its placeholder while empty) and the trailing icon.
    @JvmStatic fun decorate(text: String, innerTextField: Slot, decoration: FieldDecoration, label: Slot?, placeholder: Slot?, leadingIcon: Slot?, trailingIcon: Slot?,
                            singleLine: Boolean, enabled: Boolean, source: InteractionSrc, padding: PaddingSpec, colors: FieldColors, container: Slot, c: UiComposer,
                            changed: Int, changed1: Int) = c.node(null, PresetModifiers.fillMaxWidth) {
        // The label slot is never invoked, so no label is drawn, where Material 3's decoration box
        // shows it inside or above the field.
        container.invoke(c, 0)
        val p = padding as FixedPadding
        c.row(PresetModifiers.fillMaxWidth.then(Padding(p.start, p.top, p.end, p.bottom))) {
            leadingIcon?.invoke(c, 0)
            c.node(null, WeightModifier(1f, true)) {
                innerTextField.invoke(c, 0)
                if (text.isEmpty()) placeholder?.invoke(c, 0)
            }
            trailingIcon?.invoke(c, 0)
        }
    }
}

// BasicTextField's inner field: shown as an editable text whose edits call onValueChange.
object TextFields {
    @JvmStatic fun inner(value: String, onValueChange: Function1<String, *>, c: UiComposer) = c.emit(FieldNode(value, onValueChange))
}

object Scaffolds {
    // Scaffold: the top bar above the body, which receives the inner padding.
    @Suppress("UNCHECKED_CAST")
    @JvmStatic fun scaffold(topBar: Function2<*, *, *>, content: ComposableLambda, c: UiComposer) = c.column(SizeSpecs.fill) {
        (topBar as Function2<Any?, Any?, Any?>).invoke(c, 0)
        // The body always gets zero padding because the column already places it below the bar,
        // whereas Material 3's Scaffold lays its slots over one another and passes the top bar's
        // height as top padding.
        ComposeLambda(14, content, FixedPadding(0f, 0f, 0f, 0f)).invoke(c, 0)
    }
}
