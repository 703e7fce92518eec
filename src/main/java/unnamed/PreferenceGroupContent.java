/*
 * Wraps eleven captured slots in a two-argument function that renders them through
 * PreferenceGroup.render. invoke casts its first argument to the composer, ignores the second, and
 * forwards every slot unchanged along with flags from ChangeFlags.update(1).
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * All fields are final, so every invoke renders the same slots.
 */
public final class PreferenceGroupContent implements Function2 {
    public final TitleBlock title;
    public final Function1 action;
    public final Function1 badge;
    public final Function1 content;
    public final Function1 trailing;
    public final Function0 footer;
    public final Function0 secondaryAction;
    public final Function1 secondaryContent;
    public final Function0 secondaryFooter;
    public final Function2 body;
    public final Function0 tail;

    /**
     * Stores each slot as given; the trailing int is not kept.
     */
    public PreferenceGroupContent(TitleBlock title, Function1 action, Function1 badge, Function1 content, Function1 trailing, Function0 footer, Function0 secondaryAction, Function1 secondaryContent, Function0 secondaryFooter, Function2 body, Function0 tail, int marker) {
        this.title = title;
        this.action = action;
        this.badge = badge;
        this.content = content;
        this.trailing = trailing;
        this.footer = footer;
        this.secondaryAction = secondaryAction;
        this.secondaryContent = secondaryContent;
        this.secondaryFooter = secondaryFooter;
        this.body = body;
        this.tail = tail;
    }

    @Override
    public final Object invoke(Object first, Object second) {
        UiComposer composer = (UiComposer) first;
        // The incoming second argument is ignored, and the flags are recomputed on every call.
        int flags = ChangeFlags.update(1);
        PreferenceGroup.render(this.title, this.action, this.badge, this.content, this.trailing, this.footer, this.secondaryAction, this.secondaryContent, this.secondaryFooter, this.body, this.tail, composer, flags);
        return Unit.INSTANCE;
    }
}
