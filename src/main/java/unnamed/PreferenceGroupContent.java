package unnamed;

/**
 * Holds every slot of a preference group and forwards them unchanged, in the same order, to
 * PreferenceGroup.render when invoked.
 */
public final class PreferenceGroupContent implements Lambda2 {
    public final TitleBlock title;
    public final Lambda1 action;
    public final Lambda1 badge;
    public final Lambda1 content;
    public final Lambda1 trailing;
    public final Lambda0 footer;
    public final Lambda0 secondaryAction;
    public final Lambda1 secondaryContent;
    public final Lambda0 secondaryFooter;
    public final Lambda2 body;
    public final Lambda0 tail;

    /**
     * The trailing marker is not stored and has no effect.
     */
    public PreferenceGroupContent(TitleBlock title, Lambda1 action, Lambda1 badge, Lambda1 content, Lambda1 trailing, Lambda0 footer, Lambda0 secondaryAction, Lambda1 secondaryContent, Lambda0 secondaryFooter, Lambda2 body, Lambda0 tail, int marker) {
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

    @Override // unnamed.Lambda2
    public final Object invoke(Object first, Object second) {
        UiComposer composer = (UiComposer) first;
        ((Integer) second).intValue();
        // The incoming flags are ignored; render always receives freshly computed flags.
        int flags = ChangeFlags.update(1);
        PreferenceGroup.render(this.title, this.action, this.badge, this.content, this.trailing, this.footer, this.secondaryAction, this.secondaryContent, this.secondaryFooter, this.body, this.tail, composer, flags);
        return UnitValue.INSTANCE;
    }
}
