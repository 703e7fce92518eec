/*
 * Packs twenty-two different two-argument bodies into one Function2, and invoke picks one by kind,
 * with receiver and argument holding the two values that body captured. invoke casts receiver,
 * argument, p1 and p2 to whatever the selected case expects, so a wrong pairing of kind and values
 * only surfaces as a ClassCastException when the function is called. In most cases p1 is a
 * UiComposer. Some of those cases read p2 as change bits and either emit nodes or call
 * skipToGroupEnd, while others ignore p2 and make a single call with flags from
 * ChangeFlags.update. Cases 5, 13, 15 and 19 instead work on a slot index, a measure scope, a
 * scroll target and a menu builder.
 */
package unnamed;

import android.app.RemoteAction;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.textclassifier.TextClassification;

import java.util.List;

import kotlin.Function;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;
import kotlinx.coroutines.sync.Mutex;

// Two-argument lambda whose body is selected by kind.
public final class ComposeLambda implements Function2 {
    /**
     * Selects the case in invoke. Values 0 through 20 each have a case, and every other value,
     * negative ones included, runs the default branch.
     */
    public final int kind;
    /**
     * Cast in invoke to the type the chosen case needs, so whichever constructor is used must put
     * the matching object here for that kind.
     */
    public final Object receiver;
    /**
     * Second captured value, read alongside receiver. In cases 16 and 17 it holds the String.
     */
    public final Object argument;

    public ComposeLambda(int arity, int kind, Object receiver, Object argument) {
        this.kind = kind;
        this.receiver = receiver;
        this.argument = argument;
    }

    public ComposeLambda(int kind, Object receiver, Object argument) {
        this.kind = kind;
        this.receiver = receiver;
        this.argument = argument;
    }

    /**
     * Stores str in argument and callback in receiver, the reverse of the parameter order. Cases
     * 16 and 17 read them back that way, taking the text or title from argument and the function
     * from receiver.
     */
    public ComposeLambda(String str, Function callback, int kind) {
        this.kind = kind;
        this.argument = str;
        this.receiver = callback;
    }

    /**
     * Case 13 returns the result of policy.measure, and the other cases return Unit.INSTANCE
     * except on the unlabeled-ordinal path of case 1.
     */
    @Override
    public final Object invoke(Object p1, Object p2) {
        // composer.rememberedValue() returns this marker when no value is stored yet. Each cached object below
        // is rebuilt and stored with updateRememberedValue when this marker comes back or when an input check reports
        // a change.
        LayoutKind empty = SlotMarkers.empty;
        switch (this.kind) {
            // Draws a scrollable, full-width column made of two introductory texts, a divider, a
            // nested column of three labelled rows, a second divider and two closing texts. Only
            // the middle row is clickable, and its handler is built from the captured context and
            // contact string.
            case 0: {
                Context context = (Context) receiver;
                String contact = (String) argument;
                UiComposer composer = (UiComposer) p1;
                int changed = (Integer) p2;
                // Whether the body runs depends on the low bit of changed and on whether its two
                // low bits equal 2. For example, changed = 2 passes false as the second argument.
                // When the body is skipped, composer.skipToGroupEnd() is called instead.
                if (composer.shouldExecute(changed & 1, (changed & 3) != 2)) {
                    // The modifier chain fills the width first and then adds vertical scrolling
                    // driven by the state from Scrolling.rememberScrollState.
                    UiModifier scrolled = Scrolling.verticalScroll(PresetModifiers.fillMaxWidth, Scrolling.rememberScrollState(composer));
                    XBias start = SnapshotPolicy.startBias;
                    // SpacedArrangement(12.0F, ...) puts a 12-unit gap between the outer column's
                    // children, while the inner column below uses 4.
                    ColumnPolicy outerPolicy = ColumnLayout.measurePolicy(new SpacedArrangement(12.0F, true, new SpacingAlign(1)), start, composer, 6);
                    // The hash of composer.compoundKey is taken before startNode and is later
                    // stored on the node through SET_KEY_HASH.
                    int hashCode = Long.hashCode(composer.compoundKey);
                    LocalsMap locals = composer.currentLocals();
                    UiModifier outerModifier = ModifierMaterializer.materialize(composer, scrolled);
                    NodeFactory factory = UiNodeOps.CONSTRUCTOR;
                    // startNode is followed by exactly one of two calls. createNode builds a fresh
                    // node with factory while the composer is inserting, and useNode reuses the
                    // existing node on later passes.
                    composer.startNode();
                    if (composer.inserting) {
                        composer.createNode(factory);
                    } else {
                        composer.useNode();
                    }
                    // Measure policy, locals, key hash, a NODE_CHECK step and finally the modifier
                    // are applied in this order. The same sequence repeats for every node opened
                    // in this class.
                    NodeUpdater.set(composer, UiNodeOps.SET_MEASURE_POLICY, outerPolicy);
                    NodeUpdater.set(composer, UiNodeOps.SET_LOCALS, locals);
                    NodeUpdater.setKeyHash(composer, Integer.valueOf(hashCode), UiNodeOps.SET_KEY_HASH);
                    NodeUpdater.apply(composer, UiNodeOps.NODE_CHECK);
                    NodeUpdater.set(composer, UiNodeOps.SET_MODIFIER, outerModifier);
                    TextStyleSpec introStyle = ThemeLocals.typography(composer).mediumBodyStyle;
                    // Color comes from ThemeLocals.colors and style from ThemeLocals.typography,
                    // both read through the composer at this point.
                    Texts.text("A fully offline APK extractor. Browse the apps installed on this device and save their APKs to a folder you pick. Split apps are bundled into a single reinstallable .apks archive.", null, ThemeLocals.colors(composer).subtleColor, 0L, null, 0L, null, 0L, 0, false, 0, 0, introStyle, composer, 0, 0, 131066);
                    TextStyleSpec noteStyle = ThemeLocals.typography(composer).mediumBodyStyle;
                    // The note uses the same medium body style but is drawn in the accent color
                    // with the heavy weight.
                    Texts.text("No internet permission. No tracking, no ads, no root.", null, ThemeLocals.colors(composer).accentColor, 0L, TextWeights.heavy, 0L, null, 0L, 0, false, 0, 0, noteStyle, composer, 1572870, 0, 131002);
                    Dividers.horizontalDivider(null, 0.0f, 0L, composer, 0);
                    // This inner column sits inside the outer one. It is closed by the first
                    // end(true), before the second divider.
                    ColumnPolicy innerPolicy = ColumnLayout.measurePolicy(new SpacedArrangement(4.0F, true, new SpacingAlign(1)), start, composer, 6);
                    int innerHashCode = Long.hashCode(composer.compoundKey);
                    LocalsMap innerLocals = composer.currentLocals();
                    ModifierRoot modifier = ModifierRoot.EMPTY;
                    UiModifier innerModifier = ModifierMaterializer.materialize(composer, modifier);
                    composer.startNode();
                    if (composer.inserting) {
                        composer.createNode(factory);
                    } else {
                        composer.useNode();
                    }
                    NodeUpdater.set(composer, UiNodeOps.SET_MEASURE_POLICY, innerPolicy);
                    NodeUpdater.set(composer, UiNodeOps.SET_LOCALS, innerLocals);
                    NodeUpdater.setKeyHash(composer, Integer.valueOf(innerHashCode), UiNodeOps.SET_KEY_HASH);
                    NodeUpdater.apply(composer, UiNodeOps.NODE_CHECK);
                    NodeUpdater.set(composer, UiNodeOps.SET_MODIFIER, innerModifier);
                    // This row and the licence row pass null for both the modifier and the
                    // handler, so only the contact row carries a click action.
                    InfoRows.row("Developer", "Alex Sample", null, null, composer, 54, 12);
                    // Builds the contact row's modifier by applying heightIn with 44.0F to the
                    // empty root.
                    UiModifier contactModifier = PresetModifiers.heightIn(modifier, 44.0F, 2);
                    // The non-short-circuit | makes both checks run on every pass, so the composer
                    // sees the same sequence of calls whether or not the first one reports a
                    // change.
                    boolean invalid = composer.changedInstance(context) | composer.changed(contact);
                    Object onContact = composer.rememberedValue();
                    if (invalid || onContact == empty) {
                        // MailAction kind 0 captures context and contact, and it is replaced
                        // whenever either input reports a change.
                        onContact = new MailAction(0, context, contact);
                        composer.updateRememberedValue(onContact);
                    }
                    InfoRows.row("Contact", "alex.sample@mail.example", contactModifier, (Function0) onContact, composer, 438, 0);
                    InfoRows.row("Licence", "GPL-3.0-or-later", null, null, composer, 54, 12);
                    composer.end(true);
                    Dividers.horizontalDivider(null, 0.0f, 0L, composer, 0);
                    TextStyleSpec creditsStyle = ThemeLocals.typography(composer).smallBodyStyle;
                    Texts.text("Built with Kotlin, Jetpack Compose and Material 3. App icons are loaded offline with Coil.\n\nTypeface: Nunito, Copyright 2014 The Nunito Project Authors, licensed under the SIL Open Font License 1.1. The full licence text ships with this app.", null, ThemeLocals.colors(composer).subtleColor, 0L, null, 0L, null, 0L, 0, false, 0, 0, creditsStyle, composer, 0, 0, 131066);
                    TextStyleSpec copyrightStyle = ThemeLocals.typography(composer).smallBodyStyle;
                    Texts.text("Copyright (C) 2026 Alex Sample", null, ThemeLocals.colors(composer).subtleColor, 0L, null, 0L, null, 0L, 0, false, 0, 0, copyrightStyle, composer, 6, 0, 131066);
                    // Closes the outer column node opened by the first startNode, after all its
                    // children have been emitted.
                    composer.end(true);
                } else {
                    // When skipped, nothing in the column is emitted and the remembered contact
                    // handler stays as it was.
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            // Emits one selectable row per entry of ThemeMode.modes, each holding a radio button
            // and a label. Selection is decided by comparing each mode with selected using ==.
            case 1: {
                // Only the mode field of the captured settings is read, once, before the loop.
                ThemeMode selected = ((ThemeSettings) receiver).mode;
                Function1 onSelect = (Function1) argument;
                UiComposer composer = (UiComposer) p1;
                int changed = (Integer) p2;
                if (composer.shouldExecute(changed & 1, (changed & 3) != 2)) {
                    // Each row keeps two separately cached handlers, with kinds 0 and 1 of ThemeModeClick.
                    // Both are rebuilt when onSelect or the mode's ordinal changes.
                    for (ThemeMode mode : ThemeMode.modes) {
                        FillElement fillWidth = PresetModifiers.fillMaxWidth;
                        boolean isSelected = selected == mode;
                        // Both changed calls run because | does not short-circuit, which keeps the
                        // number of checks per row the same on every pass.
                        boolean rowInvalid = composer.changed(onSelect) | composer.changed(mode.ordinal());
                        Object onRowClick = composer.rememberedValue();
                        if (rowInvalid || onRowClick == empty) {
                            onRowClick = new ThemeModeClick(onSelect, mode, 0);
                            composer.updateRememberedValue(onRowClick);
                        }
                        // The whole row width is made selectable with the cached row handler and
                        // then padded symmetrically with 6.0F.
                        UiModifier rowModifier = Spacing.paddingSymmetric(Selectables.selectable(fillWidth, isSelected, null, (Function0) onRowClick, 14), 0.0F, 6.0F, 1);
                        YBias centerVertically = SnapshotPolicy.middleBias;
                        // The row's children are laid out from the start and centred vertically.
                        RowPolicy rowPolicy = RowLayout.measurePolicy(Arrangements.start, centerVertically, composer, 48);
                        int hashCode = Long.hashCode(composer.compoundKey);
                        LocalsMap locals = composer.currentLocals();
                        UiModifier materialized = ModifierMaterializer.materialize(composer, rowModifier);
                        NodeFactory factory = UiNodeOps.CONSTRUCTOR;
                        composer.startNode();
                        if (composer.inserting) {
                            composer.createNode(factory);
                        } else {
                            composer.useNode();
                        }
                        NodeUpdater.set(composer, UiNodeOps.SET_MEASURE_POLICY, rowPolicy);
                        NodeUpdater.set(composer, UiNodeOps.SET_LOCALS, locals);
                        NodeUpdater.setKeyHash(composer, Integer.valueOf(hashCode), UiNodeOps.SET_KEY_HASH);
                        NodeUpdater.apply(composer, UiNodeOps.NODE_CHECK);
                        NodeUpdater.set(composer, UiNodeOps.SET_MODIFIER, materialized);
                        // radioSelected equals isSelected, so the radio button and the row report
                        // the same state.
                        boolean radioSelected = selected == mode;
                        boolean radioInvalid = composer.changed(onSelect) | composer.changed(mode.ordinal());
                        Object onRadioClick = composer.rememberedValue();
                        if (radioInvalid || onRadioClick == empty) {
                            onRadioClick = new ThemeModeClick(onSelect, mode, 1);
                            composer.updateRememberedValue(onRadioClick);
                        }
                        RadioButtons.radioButton(radioSelected, (Function0) onRadioClick, null, false, null, composer, 0);
                        int ordinal = mode.ordinal();
                        String label;
                        // Ordinals 0, 1 and 2 have labels. Any other ordinal calls Failures.unreachable() and invoke
                        // returns null without closing this row.
                        if (ordinal != 0) {
                            if (ordinal != 1) {
                                if (ordinal != 2) {
                                    Failures.unreachable();
                                    return null;
                                }
                                label = "Dark (dim pastel)";
                            } else {
                                label = "Light";
                            }
                        } else {
                            label = "Follow system";
                        }
                        TextStyleSpec labelStyle = ((TypeScale) composer.readLocal(TypographyLocal.LOCAL)).largeBodyStyle;
                        // paddingEdges with 6.0F as its first value puts space between the label
                        // and the radio button.
                        Texts.text(label, Spacing.paddingEdges(ModifierRoot.EMPTY, 6.0F, 0.0F, 0.0f, 0.0f, 14), 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, labelStyle, composer, 48, 0, 131068);
                        // Closes this row's node before the next mode is emitted, so the rows are
                        // siblings rather than nested.
                        composer.end(true);
                    }
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            // Emits a top app bar whose two composable arguments are built from item and action
            // and wrapped by ComposableLambdas.remember under fixed keys. Its colors come from
            // topAppBarColors with ColorValues.UNSPECIFIED.
            case 2: {
                AppDetails item = (AppDetails) receiver;
                Function0 action = (Function0) argument;
                UiComposer composer = (UiComposer) p1;
                int changed = (Integer) p2;
                if (composer.shouldExecute(changed & 1, (changed & 3) != 2)) {
                    TopAppBars.topAppBar(ComposableLambdas.remember(1497644103, new AppInfoContent(item, 4), composer), null, ComposableLambdas.remember(1228478725, new BackButton(action, 3), composer), null, 0.0f, null, TopAppBarDefaults.topAppBarColors(ColorValues.UNSPECIFIED, composer), composer, 390, 186);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            case 3: {
                // Makes one call with receiver, argument and composer. p2 is never read, and the
                // flags come from ChangeFlags.update(49).
                ah0 source = (ah0) receiver;
                String label = (String) argument;
                UiComposer composer = (UiComposer) p1;
                cx.n(source, label, composer, ChangeFlags.update(49));
                return Unit.INSTANCE;
            }
            case 4: {
                // Hands model and onChange to SearchField.show. As in the other forwarding cases,
                // p2 is ignored and ChangeFlags.update(1) supplies the flags.
                SearchModel model = (SearchModel) receiver;
                Function1 onChange = (Function1) argument;
                UiComposer composer = (UiComposer) p1;
                SearchField.show(model, onChange, composer, ChangeFlags.update(1));
                return Unit.INSTANCE;
            }
            // Handles one slot: p1 is its index in writer, and p2 is the value examined at that
            // index.
            case 5: {
                RememberTracker tracker = (RememberTracker) receiver;
                SlotEditor writer = (SlotEditor) argument;
                int index = (Integer) p1;
                // p1 is an index here, not a composer. p2 is dispatched by type: NodeLifecycleCallback goes to
                // tracker.deactivating, and ReusableRememberObserver and unlisted types are ignored.
                if (p2 instanceof NodeLifecycleCallback) {
                    // The value is only recorded here; unlike the two branches below, nothing is
                    // removed from writer.
                    tracker.deactivating.record(p2);
                } else if (!(p2 instanceof ReusableRememberObserver)) {
                    if (p2 instanceof RememberObserver) {
                        // RememberObserver and RecomposeScope values are cleared at the index first, and only then passed
                        // on to tracker.forgetting or release().
                        SlotEditor.removeData(writer, index, p2);
                        tracker.forgetting((RememberObserver) p2);
                    } else if (p2 instanceof RecomposeScope) {
                        SlotEditor.removeData(writer, index, p2);
                        ((RecomposeScope) p2).release();
                    }
                }
                return Unit.INSTANCE;
            }
            case 6: {
                // Cases 6, 7 and 8 share one shape: they call a on the receiver with the argument,
                // the composer and ChangeFlags.update(1), and ignore p2.
                tt owner = (tt) receiver;
                rt item = (rt) argument;
                UiComposer composer = (UiComposer) p1;
                owner.a(item, composer, ChangeFlags.update(1));
                return Unit.INSTANCE;
            }
            case 7: {
                kx owner = (kx) receiver;
                i4 item = (i4) argument;
                UiComposer composer = (UiComposer) p1;
                owner.a(item, composer, ChangeFlags.update(1));
                return Unit.INSTANCE;
            }
            case 8: {
                ny owner = (ny) receiver;
                hp1 item = (hp1) argument;
                UiComposer composer = (UiComposer) p1;
                owner.a(item, composer, ChangeFlags.update(1));
                return Unit.INSTANCE;
            }
            case 9: {
                // Reads the menu data through a derived state built from source, then passes it to
                // ContextMenus.menu along with anchor.
                MenuDataSource source = (MenuDataSource) receiver;
                hh anchor = (hh) argument;
                UiComposer composer = (UiComposer) p1;
                int changed = (Integer) p2;
                if (composer.shouldExecute(changed & 1, (changed & 3) != 2)) {
                    // The derived state is rebuilt only when source changes; otherwise the
                    // remembered one is reused.
                    boolean invalid = composer.changed(source);
                    Object state = composer.rememberedValue();
                    if (invalid || state == empty) {
                        // DataReference refers to source's data member by name and signature, and
                        // derivedStateOf is built over it.
                        state = DerivedStates.derivedStateOf(new DataReference(0, source, MenuDataSource.class, "data", "data()Landroidx/compose/foundation/text/contextmenu/data/TextContextMenuData;", 0, 1));
                        composer.updateRememberedValue(state);
                    }
                    // getValue reads the current derived value on every pass that runs this body.
                    ContextMenus.menu(anchor, (TextContextMenuData) ((AnimatedValue) state).getValue(), composer, 0);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            case 10: {
                // Passes data straight to ContextMenus.menu with no derived state, and ignores p2.
                hh anchor = (hh) receiver;
                TextContextMenuData data = (TextContextMenuData) argument;
                UiComposer composer = (UiComposer) p1;
                ContextMenus.menu(anchor, data, composer, ChangeFlags.update(1));
                return Unit.INSTANCE;
            }
            case 11: {
                // Forwards target and onClick with flags from ChangeFlags.update(9).
                r70 target = (r70) receiver;
                Function0 onClick = (Function0) argument;
                UiComposer composer = (UiComposer) p1;
                xt.b(target, onClick, composer, ChangeFlags.update(9));
                return Unit.INSTANCE;
            }
            case 12: {
                // Composes the lazy item tracked by entry. It resolves the current index, composes
                // the item if the index is found, and attaches a disposable effect under the item
                // key.
                LazyItemContentFactory content = (LazyItemContentFactory) receiver;
                CachedItemContent entry = (CachedItemContent) argument;
                UiComposer composer = (UiComposer) p1;
                int changed = (Integer) p2;
                if (composer.shouldExecute(changed & 1, (changed & 3) != 2)) {
                    // The provider is fetched again on each pass by invoking itemProvider, so the
                    // count and keys reflect its latest state.
                    LazyItemProvider provider = (LazyItemProvider) content.itemProvider.invoke();
                    int index = entry.lastIndex;
                    Object key = entry.key;
                    // The cached index is stale when it is out of range or points at another key.
                    if (index >= provider.itemCount() || !provider.getKey(index).equals(key)) {
                        index = provider.getIndex(key);
                        // A failed lookup (-1) leaves entry.lastIndex as it was. For example, with entry.lastIndex
                        // = 5 and provider.itemCount() = 3 the key is looked up again, and it is looked up
                        // again on later passes while it stays missing.
                        if (index != -1) {
                            entry.lastIndex = index;
                        }
                    }
                    if (index != -1) {
                        // Each branch opens a group with its own key. The single end(false) below
                        // closes whichever one was opened.
                        composer.startGroup(-1664741271);
                        // Composes the item at the resolved index, using the state holder shared
                        // through content.
                        LazyItems.skippableItem(provider, content.stateHolder, index, entry.key, composer, 0);
                    } else {
                        // With no index found, nothing is composed inside this group.
                        composer.startGroup(-1668376610);
                    }
                    composer.end(false);
                    // DrawBlock kind 15 captures entry and stays cached until
                    // changedInstance(entry) reports a different object.
                    boolean invalid = composer.changedInstance(entry);
                    Object effect = composer.rememberedValue();
                    if (invalid || effect == empty) {
                        effect = new DrawBlock(15, entry);
                        composer.updateRememberedValue(effect);
                    }
                    // key was read from entry before any lookup, so the effect uses the item key
                    // even when the index had to be resolved again.
                    Effects.disposableEffect(key, (Function1) effect, composer);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            case 13: {
                // A measure block rather than a composable body: p1 is the subcompose scope and p2
                // the constraints. The packed constraints value goes to policy.measure along with
                // a LazyLayoutMeasureScope that pairs content and scope.
                LazyItemContentFactory content = (LazyItemContentFactory) receiver;
                LazyLayoutMeasurePolicy policy = (LazyLayoutMeasurePolicy) argument;
                SubcomposeMeasureScope scope = (SubcomposeMeasureScope) p1;
                Constraints constraints = (Constraints) p2;
                return policy.measure(new LazyLayoutMeasureScope(content, scope), constraints.value);
            }
            case 14: {
                // Runs content with scope and zero flags when the change bits allow it, and emits
                // no layout node of its own.
                ComposableLambda content = (ComposableLambda) receiver;
                PaddingSpec scope = (PaddingSpec) argument;
                UiComposer composer = (UiComposer) p1;
                int changed = (Integer) p2;
                if (composer.shouldExecute(changed & 1, (changed & 3) != 2)) {
                    content.invoke(scope, composer, 0);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            case 15: {
                Ref.FloatRef state = (Ref.FloatRef) receiver;
                ScrollTarget handler = (ScrollTarget) argument;
                float value = (Float) p1;
                // Only the part the handler consumes is added to state.element. For example, with
                // state.element = 10 and value = 25 the delta is 15; if 6 is consumed, state.element becomes
                // 16.
                float delta = value - state.element;
                float consumed = ((ScrollScope) handler.scrollScope).scrollBy(delta);
                // Because state.element moves only by the consumed amount, a later call asks again
                // for what was not consumed. Continuing the example, a second call with value 25
                // gives a delta of 9.
                state.element += consumed;
                return Unit.INSTANCE;
            }
            case 16: {
                // Shows a clear button only when text is non-empty; an empty string instead opens
                // and closes an empty group.
                String text = (String) argument;
                Function1 onClear = (Function1) receiver;
                UiComposer composer = (UiComposer) p1;
                int changed = (Integer) p2;
                if (composer.shouldExecute(changed & 1, (changed & 3) != 2)) {
                    if (text.length() > 0) {
                        composer.startGroup(347876087);
                        // The click handler is ClearText kind 26 around onClear, rebuilt only when
                        // onClear changes.
                        boolean invalid = composer.changed(onClear);
                        Object onClick = composer.rememberedValue();
                        if (invalid || onClick == empty) {
                            onClick = new ClearText(26, onClear);
                            composer.updateRememberedValue(onClick);
                        }
                        Function0 clickAction = (Function0) onClick;
                        IconButtons.iconButton(1572864, IconButtons.clearIcon, composer, clickAction, null, null, null, false);
                        composer.end(false);
                    } else {
                        // The two branches use different group keys, so the composer can tell them
                        // apart when text switches between empty and non-empty.
                        composer.startGroup(348047145);
                        composer.end(false);
                    }
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            case 17: {
                // Emits a column padded by 18.0F that holds a title text followed by the caller's
                // content, both inside the same node.
                String title = (String) argument;
                ComposableLambda content = (ComposableLambda) receiver;
                UiComposer composer = (UiComposer) p1;
                int changed = (Integer) p2;
                if (composer.shouldExecute(changed & 1, (changed & 3) != 2)) {
                    ModifierRoot modifier = ModifierRoot.EMPTY;
                    UiModifier padded = Spacing.padding(modifier, 18.0F);
                    ColumnPolicy policy = ColumnLayout.measurePolicy(Arrangements.top, SnapshotPolicy.startBias, composer, 0);
                    int hashCode = Long.hashCode(composer.compoundKey);
                    LocalsMap locals = composer.currentLocals();
                    UiModifier materialized = ModifierMaterializer.materialize(composer, padded);
                    NodeFactory factory = UiNodeOps.CONSTRUCTOR;
                    composer.startNode();
                    if (composer.inserting) {
                        composer.createNode(factory);
                    } else {
                        composer.useNode();
                    }
                    NodeUpdater.set(composer, UiNodeOps.SET_MEASURE_POLICY, policy);
                    NodeUpdater.set(composer, UiNodeOps.SET_LOCALS, locals);
                    NodeUpdater.setKeyHash(composer, Integer.valueOf(hashCode), UiNodeOps.SET_KEY_HASH);
                    NodeUpdater.apply(composer, UiNodeOps.NODE_CHECK);
                    NodeUpdater.set(composer, UiNodeOps.SET_MODIFIER, materialized);
                    // Title style and color are read through composer.readLocal from the
                    // typography and color-scheme locals, not through the ThemeLocals helpers used
                    // in case 0.
                    TextStyleSpec titleStyle = ((TypeScale) composer.readLocal(TypographyLocal.LOCAL)).sectionTitleStyle;
                    long color = ((Palette) composer.readLocal(ColorSchemeLocal.LOCAL)).accentColor;
                    Texts.text(title, Spacing.paddingEdges(modifier, 0.0f, 0.0f, 0.0f, 8.0F, 7), color, 0L, TextWeights.semiBold, 0L, null, 0L, 0, false, 0, 0, titleStyle, composer, 1572912, 0, 131000);
                    // content runs after the title and before end(true), so anything it emits
                    // becomes a child of this column.
                    content.invoke(composer, 0);
                    composer.end(true);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            case 18: {
                // Forwards drawable to painter.drawableImage with flags from
                // ChangeFlags.update(49), ignoring p2.
                LayoutKind painter = (LayoutKind) receiver;
                Drawable drawable = (Drawable) argument;
                UiComposer composer = (UiComposer) p1;
                painter.drawableImage(drawable, composer, ChangeFlags.update(49));
                return Unit.INSTANCE;
            }
            case 19: {
                // Fills builder with context-menu items for the current selection. These are
                // classification items when a matching cached classification exists, then the
                // default items, then process-text items.
                CoordinateTarget state = (CoordinateTarget) receiver;
                kv scope = (kv) argument;
                MenuBuilder builder = (MenuBuilder) p1;
                Context context = (Context) p2;
                // editable and text are read first. text is null when there is no annotated text,
                // and in that case both the classification and process-text items are skipped.
                boolean editable = state.isEditable();
                RichText annotated = state.annotatedText();
                String text = annotated != null ? annotated.text : null;
                PackedCoordinate selection = state.lastCoordinate;
                PackedCoordinate mapped;
                // The selection packs its start in the high 32 bits and its end in the low 32
                // bits. For example, (3L << 32) | 7 gives 3 and 7, and each end is mapped
                // separately through state.mapper.
                if (selection != null) {
                    long packed = selection.packedValue;
                    OffsetMap mapping = state.mapper;
                    long range = CoordinateMath.pack(mapping.originalToTransformed((int) (packed >> 32)), mapping.originalToTransformed((int) (packed & 0xffffffffL)));
                    mapped = new PackedCoordinate(range);
                } else {
                    mapped = null;
                }
                CoordinateCache classifier = state.classifier;
                // Every path below calls defaults.invoke(builder) exactly once; only its position
                // relative to the classification items changes.
                DefaultMenuItems defaults = new DefaultMenuItems(state, scope, context, 18);
                if (text != null && mapped != null && classifier != null) {
                    long range = mapped.packedValue;
                    Object owner = classifier.owner;
                    Mutex lock = classifier.lock;
                    TextClassification classification;
                    // A classification is used only when lock.tryLock(null) returns true, and only if the
                    // stored result matches both this range and this text. lock.unlock(null) is called
                    // only on that path.
                    if (!lock.tryLock(null)) {
                        classification = null;
                    } else {
                        CachedClassification cached = (CachedClassification) classifier.lastClassification.getValue();
                        classification = cached != null && PackedCoordinate.sameRange(range, cached.range) && Intrinsics.areEqual(text, cached.text) ? cached.classification : null;
                        lock.unlock(null);
                    }
                    if (classification == null) {
                        defaults.invoke(builder);
                    } else {
                        // For example, with three actions item 0 goes before the defaults and
                        // items 1 and 2 go after them. With no actions, a legacy item with index
                        // -1 is added only if there is an icon or label and also an intent or
                        // click listener.
                        if (!classification.getActions().isEmpty()) {
                            ClassificationMenuItem primary = new ClassificationMenuItem(owner, classification, 0);
                            builder.items.add(primary);
                        } else if ((classification.getIcon() != null || !TextUtils.isEmpty(classification.getLabel())) && (classification.getIntent() != null || classification.getOnClickListener() != null)) {
                            ClassificationMenuItem legacy = new ClassificationMenuItem(owner, classification, -1);
                            builder.items.add(legacy);
                        }
                        defaults.invoke(builder);
                        List<RemoteAction> actions = classification.getActions();
                        int size = actions.size();
                        // The first action was already added as the primary item.
                        for (int index = 0; index < size; index++) {
                            if (index > 0) {
                                ClassificationMenuItem secondary = new ClassificationMenuItem(owner, classification, index);
                                builder.items.add(secondary);
                            }
                        }
                    }
                    // ProcessTextItems.add runs with the mapped range whenever text and selection exist, whether
                    // or not a classifier is present.
                    ProcessTextItems.add(builder, context, editable, text, mapped.packedValue);
                } else {
                    // Without text, a mapped selection or a classifier, the default items come
                    // first, and process-text items follow only if both text and a selection
                    // exist.
                    defaults.invoke(builder);
                    if (text != null && mapped != null) {
                        ProcessTextItems.add(builder, context, editable, text, mapped.packedValue);
                    }
                }
                return Unit.INSTANCE;
            }
            case 20: {
                // Provides the captured palette, ThemeShapes.shapes and AppTypography.typography
                // to MaterialTheme.provide around content when the change bits allow it.
                Palette color = (Palette) receiver;
                ComposableLambda content = (ComposableLambda) argument;
                UiComposer composer = (UiComposer) p1;
                int changed = (Integer) p2;
                if (composer.shouldExecute(changed & 1, (changed & 3) != 2)) {
                    TypeScale typography = AppTypography.typography;
                    MaterialTheme.provide(color, ThemeShapes.shapes, typography, content, composer, 0);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            default: {
                // Reached for every kind outside 0 to 20, including negative ones. It forwards
                // mode and content to AppTheme.theme with ChangeFlags.update(49).
                ThemeMode mode = (ThemeMode) receiver;
                ComposableLambda content = (ComposableLambda) argument;
                UiComposer composer = (UiComposer) p1;
                AppTheme.theme(mode, content, composer, ChangeFlags.update(49));
                return Unit.INSTANCE;
            }
        }
    }
}
