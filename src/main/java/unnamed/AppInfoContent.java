/*
 * Renders one piece of an app-details screen from a single AppDetails value, and the integer kind
 * fixed at construction picks which piece. invoke takes the composer as its first argument and,
 * for kinds that read it, an Integer of change flags as its second. Kind 0 emits a header row with
 * an icon and a text column, and kind 1 emits a column of labelled info rows. Kinds 2 and 3
 * delegate to AppSections, and any other kind emits a single label text; every branch returns
 * Unit.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import java.text.DateFormat;
import java.util.Date;
import java.util.List;

/**
 * Because this is a raw Function2, invoke receives Objects and casts them itself; a first argument
 * that is not a UiComposer fails with ClassCastException, and so does a non-Integer second
 * argument for the kinds that unbox it.
 */
public final class AppInfoContent implements Function2 {
    /**
     * Picks the branch in invoke: 0, 1, 2 and 3 each have their own case, and every other value
     * falls to the label-only default.
     */
    public final int kind;
    /**
     * Supplies every label, version, size and date that is shown; it is read on each invoke and
     * never reassigned after construction.
     */
    public final AppDetails app;

    public AppInfoContent(AppDetails appDetails, int kind) {
        this.kind = kind;
        this.app = appDetails;
    }

    @Override
    public final Object invoke(Object first, Object second) {
        AppDetails appInfo = this.app;
        switch (this.kind) {
            case 0:
                UiComposer composer = (UiComposer) first;
                int intValue = ((Integer) second).intValue();
                // Passes the low flag bit and whether the low two bits differ from 2 (flags 2
                // gives false; flags 0 or 3 gives true); when shouldExecute returns false,
                // skipToGroupEnd runs and nothing below is emitted.
                if (!composer.shouldExecute(intValue & 1, (intValue & 3) != 2)) {
                    composer.skipToGroupEnd();
                } else {
                    // Row: icon followed by the text column
                    UiModifier rowModifier = Spacing.padding(PresetModifiers.fillMaxWidth, 18.0f);
                    // Row policy with a 16 gap between the icon and the text column; it is built,
                    // like the key hash, locals and materialized modifier, before startNode so the
                    // setters can apply it right after the node is chosen.
                    RowPolicy rowPolicy = RowLayout.measurePolicy(new SpacedArrangement(16.0f, true, new SpacingAlign(1)), SnapshotPolicy.middleBias, composer, 54);
                    int keyHash = Long.hashCode(composer.compoundKey);
                    LocalsMap locals = composer.currentLocals();
                    UiModifier materialized = ModifierMaterializer.materialize(composer, rowModifier);
                    NodeFactory factory = UiNodeOps.CONSTRUCTOR;
                    // Node pattern that the column below repeats: startNode, then createNode on
                    // first insertion (inserting is true) or useNode to reuse the existing node;
                    // the setters that follow must come after this choice so they reach that node.
                    composer.startNode();
                    if (composer.inserting) {
                        composer.createNode(factory);
                    } else {
                        composer.useNode();
                    }
                    // Each node here gets its setters in the same order: measure policy, locals,
                    // key hash, NODE_CHECK, then modifier.
                    NodeUpdater.set(composer, UiNodeOps.SET_MEASURE_POLICY, rowPolicy);
                    NodeUpdater.set(composer, UiNodeOps.SET_LOCALS, locals);
                    NodeSetter keyHashSetter = UiNodeOps.SET_KEY_HASH;
                    Integer boxedKeyHash = Integer.valueOf(keyHash);
                    NodeUpdater.setKeyHash(composer, boxedKeyHash, keyHashSetter);
                    NodeUpdater.apply(composer, UiNodeOps.NODE_CHECK);
                    NodeUpdater.set(composer, UiNodeOps.SET_MODIFIER, materialized);
                    // The 64-unit icon is the row's first child, emitted before the column node
                    // starts, so it comes ahead of the text column.
                    AppIcon.show(appInfo, null, 64.0f, composer, 392);
                    // Column taking the remaining width
                    WeightModifier weightModifier = new WeightModifier(1.0f, true);
                    ColumnPolicy columnPolicy = ColumnLayout.measurePolicy(Arrangements.top, SnapshotPolicy.startBias, composer, 0);
                    int keyHash2 = Long.hashCode(composer.compoundKey);
                    LocalsMap locals2 = composer.currentLocals();
                    UiModifier materialized2 = ModifierMaterializer.materialize(composer, weightModifier);
                    composer.startNode();
                    if (composer.inserting) {
                        composer.createNode(factory);
                    } else {
                        composer.useNode();
                    }
                    NodeUpdater.set(composer, UiNodeOps.SET_MEASURE_POLICY, columnPolicy);
                    NodeUpdater.set(composer, UiNodeOps.SET_LOCALS, locals2);
                    NodeUpdater.setKeyHash(composer, Integer.valueOf(keyHash2), keyHashSetter);
                    NodeUpdater.apply(composer, UiNodeOps.NODE_CHECK);
                    NodeUpdater.set(composer, UiNodeOps.SET_MODIFIER, materialized2);
                    String label = appInfo.label;
                    LocalKey typographyKey = TypographyLocal.LOCAL;
                    // Label in heavy weight with the title style; the typography local is read
                    // again for each later text, so each style comes from the composer's current
                    // locals.
                    Texts.text(label, null, 0L, 0L, TextWeights.heavy, 0L, null, 0L, 0, false, 0, 0, ((TypeScale) composer.readLocal(typographyKey)).titleStyle, composer, 1572864, 0, 131006);
                    String packageName = appInfo.packageName;
                    TextStyleSpec bodyStyle = ((TypeScale) composer.readLocal(typographyKey)).bodyStyle;
                    // Package name in the palette's subtle color with the body style.
                    Texts.text(packageName, null, ((Palette) composer.readLocal(ColorSchemeLocal.LOCAL)).subtleColor, 0L, null, 0L, null, 0L, 2, false, 1, 0, bodyStyle, composer, 0, 24960, 110586);
                    // For versionName "2.1" and versionCode 42 this builds "v2.1 (42) · " followed
                    // by the formatted size; a null versionName gives "v? (42) · ...".
                    StringBuilder sb = new StringBuilder("v");
                    String versionName = appInfo.versionName;
                    if (versionName == null) {
                        versionName = "?";
                    }
                    sb.append(versionName);
                    sb.append(" (");
                    sb.append(appInfo.versionCode);
                    sb.append(") · ");
                    sb.append(Formatters.formatSize(appInfo.size));
                    String versionLine = sb.toString();
                    TextStyleSpec smallStyle = ((TypeScale) composer.readLocal(typographyKey)).smallStyle;
                    long accentColor = ((Palette) composer.readLocal(ColorSchemeLocal.LOCAL)).accentColor;
                    // Version line in the accent color and small style, offset by a 4-unit padding
                    // edge from paddingEdges.
                    Texts.text(versionLine, Spacing.paddingEdges(ModifierRoot.EMPTY, 0.0f, 4.0f, 0.0f, 0.0f, 13), accentColor, 0L, null, 0L, null, 0L, 0, false, 0, 0, smallStyle, composer, 48, 0, 131064);
                    // The first end closes the column and the second closes the row; dropping
                    // either leaves the node nesting unbalanced.
                    composer.end(true);
                    composer.end(true);
                }
                return Unit.INSTANCE;
            case 1:
                UiComposer composer2 = (UiComposer) first;
                int intValue2 = ((Integer) second).intValue();
                // Same skip check as kind 0, applied to the info column.
                if (!composer2.shouldExecute(intValue2 & 1, (intValue2 & 3) != 2)) {
                    composer2.skipToGroupEnd();
                } else {
                    // Unlike kind 0, the 18 padding is applied to the empty modifier, without
                    // fillMaxWidth.
                    UiModifier paddedModifier = Spacing.padding(ModifierRoot.EMPTY, 18.0f);
                    AppDetails details = this.app;
                    // Column that spaces its info rows 10 apart.
                    ColumnPolicy columnPolicy2 = ColumnLayout.measurePolicy(new SpacedArrangement(10.0f, true, new SpacingAlign(1)), SnapshotPolicy.startBias, composer2, 6);
                    int keyHash3 = Long.hashCode(composer2.compoundKey);
                    LocalsMap locals3 = composer2.currentLocals();
                    UiModifier materialized3 = ModifierMaterializer.materialize(composer2, paddedModifier);
                    NodeFactory factory2 = UiNodeOps.CONSTRUCTOR;
                    composer2.startNode();
                    if (composer2.inserting) {
                        composer2.createNode(factory2);
                    } else {
                        composer2.useNode();
                    }
                    NodeUpdater.set(composer2, UiNodeOps.SET_MEASURE_POLICY, columnPolicy2);
                    NodeUpdater.set(composer2, UiNodeOps.SET_LOCALS, locals3);
                    NodeUpdater.setKeyHash(composer2, Integer.valueOf(keyHash3), UiNodeOps.SET_KEY_HASH);
                    NodeUpdater.apply(composer2, UiNodeOps.NODE_CHECK);
                    NodeUpdater.set(composer2, UiNodeOps.SET_MODIFIER, materialized3);
                    // Each row is a label and value pair; isSystem picks "System app" or "User
                    // app".
                    InfoRows.row("Type", details.isSystem ? "System app" : "User app", null, null, composer2, 6, 12);
                    String versionName2 = details.versionName;
                    String shownVersion = versionName2 != null ? versionName2 : "?";
                    long versionCode = details.versionCode;
                    // Version value such as "2.1 (42)", without the leading v used in the header;
                    // a null versionName shows "?".
                    StringBuilder sb3 = new StringBuilder(shownVersion);
                    sb3.append(" (");
                    sb3.append(versionCode);
                    sb3.append(")");
                    String versionText = sb3.toString();
                    InfoRows.row("Version", versionText, null, null, composer2, 6, 12);
                    String sizeText = Formatters.formatSize(details.size);
                    InfoRows.row("Size", sizeText, null, null, composer2, 6, 12);
                    List list = details.splits;
                    // The two branches open groups with different keys, so the composer tells a
                    // present Splits row from an absent one by key; the single end(false) after
                    // the if closes whichever group was opened.
                    if (!list.isEmpty()) {
                        composer2.startGroup(69978769);
                        // Three splits, for example, give "3 config split(s)".
                        InfoRows.row("Splits", list.size() + " config split(s)", null, null, composer2, 6, 12);
                    } else {
                        composer2.startGroup(-2125562990);
                    }
                    composer2.end(false);
                    String minSdk = String.valueOf(details.minSdk.intValue());
                    // Default text for the Updated row, replaced only when updateTime is positive.
                    String updated = "—";
                    InfoRows.row("Min SDK", minSdk == null ? "—" : minSdk, null, null, composer2, 6, 12);
                    String targetSdk = String.valueOf(details.targetSdk.intValue());
                    InfoRows.row("Target SDK", targetSdk == null ? "—" : targetSdk, null, null, composer2, 6, 12);
                    // Times are epoch milliseconds passed to Date; zero or a negative value shows
                    // "—", and anything else is a medium date in the default locale.
                    String installed = details.installTime <= 0 ? "—" : DateFormat.getDateInstance(DateFormat.MEDIUM).format(new Date(details.installTime));
                    InfoRows.row("Installed", installed, null, null, composer2, 6, 12);
                    if (details.updateTime > 0) {
                        updated = DateFormat.getDateInstance(DateFormat.MEDIUM).format(new Date(details.updateTime));
                    }
                    InfoRows.row("Updated", updated, null, null, composer2, 6, 12);
                    // Closes the column node started above.
                    composer2.end(true);
                }
                return Unit.INSTANCE;
            case 2:
                UiComposer composer3 = (UiComposer) first;
                // Kinds 2 and 3 never read the second argument; they hand the app to AppSections
                // with flags from ChangeFlags.update(9).
                AppSections.detailsBlock(this.app, composer3, ChangeFlags.update(9));
                return Unit.INSTANCE;
            case 3:
                UiComposer composer4 = (UiComposer) first;
                AppSections.summaryBlock(this.app, composer4, ChangeFlags.update(9));
                return Unit.INSTANCE;
            default:
                // Every kind outside 0 through 3 ends up here and, after the same skip check,
                // shows only the label in heavy weight.
                UiComposer composer5 = (UiComposer) first;
                int intValue3 = ((Integer) second).intValue();
                if (!composer5.shouldExecute(intValue3 & 1, (intValue3 & 3) != 2)) {
                    composer5.skipToGroupEnd();
                } else {
                    Texts.text(this.app.label, null, 0L, 0L, TextWeights.heavy, 0L, null, 0L, 2, false, 1, 0, null, composer5, 1572864, 24960, 241598);
                }
                return Unit.INSTANCE;
        }
    }

    /**
     * Sets the same two fields as the two-argument constructor, with kind taken from the last
     * argument; the middle int is not stored.
     */
    public AppInfoContent(AppDetails appDetails, int marker, int kind) {
        this.kind = kind;
        this.app = appDetails;
    }
}
