/*
 * Function that writes two labeled semantic actions into a SemanticsReceiver. The dark flag
 * chooses which pair of action keys is written. Each action wraps a SchemeAction built from the
 * stored scheme and palette plus its own index. The function always returns Unit.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ColorSchemeApplier implements Function1 {
    public final SchemeSource scheme;
    public final PaletteSource palette;
    public final boolean dark;

    public ColorSchemeApplier(boolean dark, SchemeSource scheme, PaletteSource palette) {
        this.dark = dark;
        this.scheme = scheme;
        this.palette = palette;
    }

    @Override
    public final Object invoke(Object p1) {
        // The argument must be a SemanticsReceiver, or the cast throws ClassCastException.
        SemanticsReceiver semantics = (SemanticsReceiver)p1;
        // In dark mode the primary and secondary keys get indices 0 and 1. Otherwise the alternate
        // keys get 2 and 3, so each call sets exactly two keys.
        if (this.dark) {
            semantics.set(ActionKeys.PRIMARY_ACTION, new LabeledAction(null, new SchemeAction(this.scheme, this.palette, 0)));
            semantics.set(ActionKeys.SECONDARY_ACTION, new LabeledAction(null, new SchemeAction(this.scheme, this.palette, 1)));
        } else {
            semantics.set(ActionKeys.ALT_PRIMARY_ACTION, new LabeledAction(null, new SchemeAction(this.scheme, this.palette, 2)));
            semantics.set(ActionKeys.ALT_SECONDARY_ACTION, new LabeledAction(null, new SchemeAction(this.scheme, this.palette, 3)));
        }
        return Unit.INSTANCE;
    }
}
