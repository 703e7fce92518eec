package unnamed;

import android.app.RemoteAction;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.textclassifier.TextClassification;

import java.util.List;

// Two-argument lambda whose body is selected by kind.
public final class ComposeLambda implements od0 {
    public final int kind;
    public final Object receiver;
    public final Object argument;

    /**
     * The arity argument is not stored; only kind, receiver and argument are kept.
     */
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
     * This overload stores the string as argument and the callback as receiver, the reverse of the
     * other constructors' order. Cases 16 and 17 read them back that way.
     */
    public ComposeLambda(String str, wd0 callback, int kind) {
        this.kind = kind;
        this.argument = str;
        this.receiver = callback;
    }

    @Override
    public final Object f(Object p1, Object p2) {
        int i = this.kind;
        // composer.L() returns this marker when no value is stored yet. Each cached object below
        // is rebuilt and stored with g0 when this marker comes back or when an input check reports
        // a change.
        nl1 empty = mr.a;
        Object receiver = this.receiver;
        Object argument = this.argument;
        switch (i) {
            case 0: {
                Context context = (Context) receiver;
                String contact = (String) argument;
                sr composer = (sr) p1;
                int changed = (Integer) p2;
                // Whether the body runs depends on the low bit of changed and on whether its two
                // low bits equal 2. For example, changed = 2 passes false as the second argument.
                // When the body is skipped, composer.R() is called instead.
                if (composer.O(changed & 1, (changed & 3) != 2)) {
                    ux0 scrolled = e22.c0(rp1.a, e22.Y(composer));
                    ai start = d3.r;
                    to outerPolicy = ro.a(new re(12.0F, true, new sq(1)), start, composer, 6);
                    int hashCode = Long.hashCode(composer.T);
                    x81 locals = composer.l();
                    ux0 outerModifier = im0.z(composer, scrolled);
                    jr.c.getClass();
                    fs factory = ir.b;
                    composer.Z();
                    if (composer.S) {
                        composer.k(factory);
                    } else {
                        composer.j0();
                    }
                    fx1.j(composer, ir.e, outerPolicy);
                    fx1.j(composer, ir.d, locals);
                    fx1.g(composer, Integer.valueOf(hashCode), ir.f);
                    fx1.h(composer, ir.g);
                    fx1.j(composer, ir.c, outerModifier);
                    nz1 introStyle = ss.D(composer).k;
                    wy1.b("A fully offline APK extractor. Browse the apps installed on this device and save their APKs to a folder you pick. Split apps are bundled into a single reinstallable .apks archive.", null, ss.z(composer).s, 0L, null, 0L, null, 0L, 0, false, 0, 0, introStyle, composer, 0, 0, 131066);
                    nz1 noteStyle = ss.D(composer).k;
                    wy1.b("No internet permission. No tracking, no ads, no root.", null, ss.z(composer).a, 0L, rc0.k, 0L, null, 0L, 0, false, 0, 0, noteStyle, composer, 1572870, 0, 131002);
                    uk0.d(null, 0.0f, 0L, composer, 0);
                    // This inner column sits inside the outer one. It is closed by the first
                    // p(true), before the second divider.
                    to innerPolicy = ro.a(new re(4.0F, true, new sq(1)), start, composer, 6);
                    int innerHashCode = Long.hashCode(composer.T);
                    x81 innerLocals = composer.l();
                    rx0 modifier = rx0.b;
                    ux0 innerModifier = im0.z(composer, modifier);
                    composer.Z();
                    if (composer.S) {
                        composer.k(factory);
                    } else {
                        composer.j0();
                    }
                    fx1.j(composer, ir.e, innerPolicy);
                    fx1.j(composer, ir.d, innerLocals);
                    fx1.g(composer, Integer.valueOf(innerHashCode), ir.f);
                    fx1.h(composer, ir.g);
                    fx1.j(composer, ir.c, innerModifier);
                    e22.p("Developer", "Alex Sample", null, null, composer, 54, 12);
                    ux0 contactModifier = rp1.d(modifier, 44.0F, 2);
                    // The non-short-circuit | makes both checks run every time, even when the
                    // first one already reports a change.
                    boolean invalid = composer.h(context) | composer.f(contact);
                    Object onContact = composer.L();
                    // The click handler is reused until the context or the contact string changes.
                    if (invalid || onContact == empty) {
                        onContact = new f(0, context, contact);
                        composer.g0(onContact);
                    }
                    e22.p("Contact", "alex.sample@mail.example", contactModifier, (zc0) onContact, composer, 438, 0);
                    e22.p("Licence", "GPL-3.0-or-later", null, null, composer, 54, 12);
                    composer.p(true);
                    uk0.d(null, 0.0f, 0L, composer, 0);
                    nz1 creditsStyle = ss.D(composer).l;
                    wy1.b("Built with Kotlin, Jetpack Compose and Material 3. App icons are loaded offline with Coil.\n\nTypeface: Nunito, Copyright 2014 The Nunito Project Authors, licensed under the SIL Open Font License 1.1. The full licence text ships with this app.", null, ss.z(composer).s, 0L, null, 0L, null, 0L, 0, false, 0, 0, creditsStyle, composer, 0, 0, 131066);
                    nz1 copyrightStyle = ss.D(composer).l;
                    wy1.b("Copyright (C) 2026 Alex Sample", null, ss.z(composer).s, 0L, null, 0L, null, 0L, 0, false, 0, 0, copyrightStyle, composer, 6, 0, 131066);
                    composer.p(true);
                } else {
                    composer.R();
                }
                return h32.a;
            }
            case 1: {
                sz1 selected = ((nn1) receiver).a;
                kd0 onSelect = (kd0) argument;
                sr composer = (sr) p1;
                int changed = (Integer) p2;
                if (composer.O(changed & 1, (changed & 3) != 2)) {
                    // Each row keeps two separately cached handlers, with kinds 0 and 1 of xn1.
                    // Both are rebuilt when onSelect or the mode's ordinal changes.
                    for (sz1 mode : (Iterable<sz1>) sz1.g) {
                        v80 fillWidth = rp1.a;
                        boolean isSelected = selected == mode;
                        boolean rowInvalid = composer.f(onSelect) | composer.d(mode.ordinal());
                        Object onRowClick = composer.L();
                        if (rowInvalid || onRowClick == empty) {
                            onRowClick = new xn1(onSelect, mode, 0);
                            composer.g0(onRowClick);
                        }
                        ux0 rowModifier = t5.x(cx.M(fillWidth, isSelected, null, (zc0) onRowClick, 14), 0.0F, 6.0F, 1);
                        bi centerVertically = d3.p;
                        vh1 rowPolicy = uh1.a(pv0.i, centerVertically, composer, 48);
                        int hashCode = Long.hashCode(composer.T);
                        x81 locals = composer.l();
                        ux0 materialized = im0.z(composer, rowModifier);
                        jr.c.getClass();
                        fs factory = ir.b;
                        composer.Z();
                        if (composer.S) {
                            composer.k(factory);
                        } else {
                            composer.j0();
                        }
                        fx1.j(composer, ir.e, rowPolicy);
                        fx1.j(composer, ir.d, locals);
                        fx1.g(composer, Integer.valueOf(hashCode), ir.f);
                        fx1.h(composer, ir.g);
                        fx1.j(composer, ir.c, materialized);
                        boolean radioSelected = selected == mode;
                        boolean radioInvalid = composer.f(onSelect) | composer.d(mode.ordinal());
                        Object onRadioClick = composer.L();
                        if (radioInvalid || onRadioClick == empty) {
                            onRadioClick = new xn1(onSelect, mode, 1);
                            composer.g0(onRadioClick);
                        }
                        xt.d(radioSelected, (zc0) onRadioClick, null, false, null, composer, 0);
                        int ordinal = mode.ordinal();
                        String label;
                        // Ordinals 0, 1 and 2 have labels. Any other ordinal calls k60.n() and f
                        // returns null without closing this row.
                        if (ordinal != 0) {
                            if (ordinal != 1) {
                                if (ordinal != 2) {
                                    k60.n();
                                    return null;
                                }
                                label = "Dark (dim pastel)";
                            } else {
                                label = "Light";
                            }
                        } else {
                            label = "Follow system";
                        }
                        nz1 labelStyle = ((s22) composer.j(u22.a)).j;
                        wy1.b(label, t5.y(rx0.b, 6.0F, 0.0F, 0.0f, 0.0f, 14), 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, labelStyle, composer, 48, 0, 131068);
                        composer.p(true);
                    }
                } else {
                    composer.R();
                }
                return h32.a;
            }
            case 2: {
                ad item = (ad) receiver;
                zc0 action = (zc0) argument;
                sr composer = (sr) p1;
                int changed = (Integer) p2;
                if (composer.O(changed & 1, (changed & 3) != 2)) {
                    mc.b(t5.z(1497644103, new tc(item, 4), composer), null, t5.z(1228478725, new bo1(action, 3), composer), null, 0.0f, null, rw1.g(co.f, composer), composer, 390, 186);
                } else {
                    composer.R();
                }
                return h32.a;
            }
            case 3: {
                ah0 source = (ah0) receiver;
                String label = (String) argument;
                sr composer = (sr) p1;
                cx.n(source, label, composer, yu.U(49));
                return h32.a;
            }
            case 4: {
                nr1 model = (nr1) receiver;
                kd0 onChange = (kd0) argument;
                sr composer = (sr) p1;
                ae.c(model, onChange, composer, yu.U(1));
                return h32.a;
            }
            case 5: {
                kf1 tracker = (kf1) receiver;
                yp1 writer = (yp1) argument;
                int index = (Integer) p1;
                // p1 is an index here, not a composer. p2 is dispatched by type: xq goes to
                // tracker.f, and rg1 and unlisted types are ignored.
                if (p2 instanceof xq) {
                    xq entry = (xq) p2;
                    tracker.f.b(entry);
                } else if (!(p2 instanceof rg1)) {
                    if (p2 instanceof mf1) {
                        // mf1 and ke1 values are written at the index first, and only then passed
                        // on to tracker.e or c().
                        t5.A(writer, index, p2);
                        tracker.e((mf1) p2);
                    } else if (p2 instanceof ke1) {
                        t5.A(writer, index, p2);
                        ((ke1) p2).c();
                    }
                }
                return h32.a;
            }
            case 6: {
                tt owner = (tt) receiver;
                rt item = (rt) argument;
                sr composer = (sr) p1;
                owner.a(item, composer, yu.U(1));
                return h32.a;
            }
            case 7: {
                kx owner = (kx) receiver;
                i4 item = (i4) argument;
                sr composer = (sr) p1;
                owner.a(item, composer, yu.U(1));
                return h32.a;
            }
            case 8: {
                ny owner = (ny) receiver;
                hp1 item = (hp1) argument;
                sr composer = (sr) p1;
                owner.a(item, composer, yu.U(1));
                return h32.a;
            }
            case 9: {
                wv1 source = (wv1) receiver;
                hh anchor = (hh) argument;
                sr composer = (sr) p1;
                int changed = (Integer) p2;
                if (composer.O(changed & 1, (changed & 3) != 2)) {
                    boolean invalid = composer.f(source);
                    Object state = composer.L();
                    // The state is rebuilt only when source changes. Its current value is read
                    // again on every pass.
                    if (invalid || state == empty) {
                        state = br1.b(new w4(0, source, wv1.class, "data", "data()Landroidx/compose/foundation/text/contextmenu/data/TextContextMenuData;", 0, 1));
                        composer.g0(state);
                    }
                    sy.a(anchor, (vv1) ((ms1) state).getValue(), composer, 0);
                } else {
                    composer.R();
                }
                return h32.a;
            }
            case 10: {
                hh anchor = (hh) receiver;
                vv1 data = (vv1) argument;
                sr composer = (sr) p1;
                sy.a(anchor, data, composer, yu.U(1));
                return h32.a;
            }
            case 11: {
                r70 target = (r70) receiver;
                zc0 onClick = (zc0) argument;
                sr composer = (sr) p1;
                xt.b(target, onClick, composer, yu.U(9));
                return h32.a;
            }
            case 12: {
                zo0 content = (zo0) receiver;
                yo0 entry = (yo0) argument;
                sr composer = (sr) p1;
                int changed = (Integer) p2;
                if (composer.O(changed & 1, (changed & 3) != 2)) {
                    ap0 provider = (ap0) content.b.a();
                    int index = entry.c;
                    Object key = entry.a;
                    // The cached index is stale when it is out of range or points at another key.
                    if (index >= provider.a() || !provider.c(index).equals(key)) {
                        index = provider.e(key);
                        // A failed lookup (-1) leaves entry.c as it was. For example, with entry.c
                        // = 5 and provider.a() = 3 the key is looked up again, and it is looked up
                        // again on later passes while it stays missing.
                        if (index != -1) {
                            entry.c = index;
                        }
                    }
                    if (index != -1) {
                        // Each branch opens a group with its own key. The single p(false) below
                        // closes whichever one was opened.
                        composer.W(-1664741271);
                        wu.b(provider, content.a, index, entry.a, composer, 0);
                    } else {
                        composer.W(-1668376610);
                    }
                    composer.p(false);
                    boolean invalid = composer.h(entry);
                    Object effect = composer.L();
                    if (invalid || effect == empty) {
                        effect = new s(15, entry);
                        composer.g0(effect);
                    }
                    e22.j(key, (kd0) effect, composer);
                } else {
                    composer.R();
                }
                return h32.a;
            }
            case 13: {
                zo0 content = (zo0) receiver;
                cp0 policy = (cp0) argument;
                // Here p1 and p2 are a scope and constraints, not a composer.
                vt1 scope = (vt1) p1;
                ts constraints = (ts) p2;
                return policy.a(new dp0(content, scope), constraints.a);
            }
            case 14: {
                gq content = (gq) receiver;
                nq0 scope = (nq0) argument;
                sr composer = (sr) p1;
                int changed = (Integer) p2;
                if (composer.O(changed & 1, (changed & 3) != 2)) {
                    content.c(scope, composer, 0);
                } else {
                    composer.R();
                }
                return h32.a;
            }
            case 15: {
                af1 state = (af1) receiver;
                hy handler = (hy) argument;
                float value = (Float) p1;
                // Only the part the handler consumes is added to state.e. For example, with
                // state.e = 10 and value = 25 the delta is 15; if 6 is consumed, state.e becomes
                // 16.
                float delta = value - state.e;
                float consumed = ((ck1) handler.b).a(delta);
                state.e += consumed;
                return h32.a;
            }
            case 16: {
                String text = (String) argument;
                kd0 onClear = (kd0) receiver;
                sr composer = (sr) p1;
                int changed = (Integer) p2;
                if (composer.O(changed & 1, (changed & 3) != 2)) {
                    // The clear action appears only for non-empty text. Empty text still opens and
                    // closes a group, under a different key.
                    if (text.length() > 0) {
                        composer.W(347876087);
                        boolean invalid = composer.f(onClear);
                        Object onClick = composer.L();
                        if (invalid || onClick == empty) {
                            onClick = new a9(26, onClear);
                            composer.g0(onClick);
                        }
                        zc0 clickAction = (zc0) onClick;
                        e22.n(1572864, e22.b, composer, clickAction, null, null, null, false);
                        composer.p(false);
                    } else {
                        composer.W(348047145);
                        composer.p(false);
                    }
                } else {
                    composer.R();
                }
                return h32.a;
            }
            case 17: {
                String title = (String) argument;
                gq content = (gq) receiver;
                sr composer = (sr) p1;
                int changed = (Integer) p2;
                if (composer.O(changed & 1, (changed & 3) != 2)) {
                    rx0 modifier = rx0.b;
                    // The title and then the content are laid out in a column padded by 18.
                    ux0 padded = t5.v(modifier, 18.0F);
                    to policy = ro.a(pv0.k, d3.r, composer, 0);
                    int hashCode = Long.hashCode(composer.T);
                    x81 locals = composer.l();
                    ux0 materialized = im0.z(composer, padded);
                    jr.c.getClass();
                    fs factory = ir.b;
                    composer.Z();
                    if (composer.S) {
                        composer.k(factory);
                    } else {
                        composer.j0();
                    }
                    fx1.j(composer, ir.e, policy);
                    fx1.j(composer, ir.d, locals);
                    fx1.g(composer, Integer.valueOf(hashCode), ir.f);
                    fx1.h(composer, ir.g);
                    fx1.j(composer, ir.c, materialized);
                    nz1 titleStyle = ((s22) composer.j(u22.a)).i;
                    long color = ((io) composer.j(ko.a)).a;
                    wy1.b(title, t5.y(modifier, 0.0f, 0.0f, 0.0f, 8.0F, 7), color, 0L, rc0.l, 0L, null, 0L, 0, false, 0, 0, titleStyle, composer, 1572912, 0, 131000);
                    content.f(composer, 0);
                    composer.p(true);
                } else {
                    composer.R();
                }
                return h32.a;
            }
            case 18: {
                nl1 painter = (nl1) receiver;
                Drawable drawable = (Drawable) argument;
                sr composer = (sr) p1;
                painter.i(drawable, composer, yu.U(49));
                return h32.a;
            }
            case 19: {
                ey1 state = (ey1) receiver;
                kv scope = (kv) argument;
                tv1 builder = (tv1) p1;
                Context context = (Context) p2;
                boolean editable = state.h();
                tb annotated = state.k();
                String text = annotated != null ? annotated.f : null;
                gz1 selection = state.v;
                gz1 mapped;
                // The selection packs its start in the high 32 bits and its end in the low 32
                // bits. For example, (3L << 32) | 7 gives 3 and 7, and each end is mapped
                // separately through state.b.
                if (selection != null) {
                    long packed = selection.a;
                    j21 mapping = state.b;
                    long range = yw1.a(mapping.c((int) (packed >> 32)), mapping.c((int) (packed & 0xffffffffL)));
                    mapped = new gz1(range);
                } else {
                    mapped = null;
                }
                ca1 classifier = state.i;
                qa defaults = new qa(state, scope, context, 18);
                v30 marker = ea1.a;
                if (text != null && mapped != null && classifier != null) {
                    long range = mapped.a;
                    Object owner = classifier.h;
                    h01 lock = classifier.e;
                    TextClassification classification;
                    // A classification is used only when lock.f() returns true, and only if the
                    // stored result matches both this range and this text. lock.g(null) is called
                    // only on that path.
                    if (!lock.f()) {
                        classification = null;
                    } else {
                        sv1 cached = (sv1) classifier.g.getValue();
                        classification = cached != null && gz1.b(range, cached.b) && vk0.e(text, cached.a) ? cached.c : null;
                        lock.g(null);
                    }
                    if (classification == null) {
                        defaults.i(builder);
                    } else {
                        // When there are actions, item 0 comes first. Without actions, an item
                        // with index -1 is added only if there is an icon or label and also an
                        // intent or click listener.
                        if (!classification.getActions().isEmpty()) {
                            iw1 primary = new iw1(owner, classification, 0);
                            builder.a.a(primary);
                        } else if ((classification.getIcon() != null || !TextUtils.isEmpty(classification.getLabel())) && (classification.getIntent() != null || classification.getOnClickListener() != null)) {
                            iw1 legacy = new iw1(owner, classification, -1);
                            builder.a.a(legacy);
                        }
                        // Menu order is primary item, then default items, then the remaining
                        // actions.
                        defaults.i(builder);
                        List<RemoteAction> actions = classification.getActions();
                        int size = actions.size();
                        // The first action was already added as the primary item.
                        for (int index = 0; index < size; index++) {
                            RemoteAction action = actions.get(index);
                            if (index > 0) {
                                iw1 secondary = new iw1(owner, classification, index);
                                builder.a.a(secondary);
                            }
                        }
                    }
                    // mt.f runs with the mapped range whenever text and selection exist, whether
                    // or not a classifier is present.
                    mt.f(builder, context, editable, text, mapped.a);
                } else {
                    defaults.i(builder);
                    if (text != null && mapped != null) {
                        mt.f(builder, context, editable, text, mapped.a);
                    }
                }
                return h32.a;
            }
            case 20: {
                io color = (io) receiver;
                gq content = (gq) argument;
                sr composer = (sr) p1;
                int changed = (Integer) p2;
                if (composer.O(changed & 1, (changed & 3) != 2)) {
                    s22 typography = f22.a;
                    ov0.b(color, mo1.a, typography, content, composer, 0);
                } else {
                    composer.R();
                }
                return h32.a;
            }
            default: {
                sz1 mode = (sz1) receiver;
                gq content = (gq) argument;
                sr composer = (sr) p1;
                wx1.a(mode, content, composer, yu.U(49));
                return h32.a;
            }
        }
    }
}
