/*
 * Groups several helpers behind one kind-tagged class. Static methods convert a preference store
 * to and from a protobuf map, and another wraps a modifier with an alignment. Instance methods
 * compute window bounds by reflecting into hidden Configuration and Display internals, and give
 * small policy answers for equality, density, layout direction and defaults. Most instance methods
 * ignore kind; getWindowBounds, equivalent and toString branch on it. Instances and alignment
 * constants are created once in the static initializer and shared, and the default window-bounds
 * path falls back to the kind 1 instance.
 */
package unnamed;

import kotlin.collections.CollectionsKt;
import kotlin.coroutines.CoroutineContext;
import android.app.Activity;
import android.content.ContextWrapper;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.Log;
import android.view.Display;
import android.view.DisplayCutout;

import java.io.FileInputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public final class SnapshotPolicy implements WindowBoundsProvider, CoroutineContext.Key, DefaultsProvider, DensityProvider, ListResetter, EqualityPolicy, PairPredicate {
    /**
     * Set once in the constructor. getWindowBounds treats 1 specially, equivalent treats 21
     * specially, and toString treats 21 and 28 specially.
     */
    public final int kind;

    public SnapshotPolicy(int kind) {
        this.kind = kind;
    }

    /**
     * Returns the modifier chain extended by then with an AlignElement that carries the given
     * alignment.
     */
    public static UiModifier align(UiModifier modifier, PointAlignment alignment) {
        return modifier.then(new AlignElement(alignment));
    }

    /**
     * Parses the stream as a preference map proto and rebuilds the entries one by one, converting
     * each proto value case to the matching Java type. Any parse failure or unset value becomes
     * PreferencesCorruptedException. Entries are written into a working store built with false,
     * and the result is a new store built with true from a copy of its map.
     */
    public static PreferenceStore readPreferencesFrom(FileInputStream inputStream) {
        try {
            PreferenceMapProto preferencesProto;
            try {
                // A malformed stream surfaces as PreferencesCorruptedException wrapping the parse
                // error, not as the raw parse exception.
                preferencesProto = PreferenceMapProto.parseFrom(inputStream);
            } catch (ProtoParseException e) {
                throw new PreferencesCorruptedException("Unable to parse preferences proto.", e);
            }
            PrefPair[] pairs = new PrefPair[0];
            PreferenceStore preferences = new PreferenceStore(false);
            PrefPair[] pairsCopy = Arrays.copyOf(pairs, 0);
            preferences.checkNotFrozen();
            if (pairsCopy.length > 0) {
                throw null;
            }
            Map<String, PreferenceValueProto> preferencesMap = preferencesProto.getPreferences();
            for (Map.Entry<String, PreferenceValueProto> entry : preferencesMap.entrySet()) {
                String key = entry.getKey();
                PreferenceValueProto value = entry.getValue();
                // Value case 0 leaves the ordinal at -1, which the switch rejects as corrupted.
                // Any other case is translated through ValueCases.indexOf and the ORDINALS table
                // into the switch cases below.
                int valueCase = value.getValueCase();
                int ordinal = -1;
                if (valueCase != 0) {
                    ordinal = ValueCaseMapping.ORDINALS[ValueCases.indexOf(valueCase)];
                }
                switch (ordinal) {
                    case -1:
                        throw new PreferencesCorruptedException("Value case is null.", null);
                    case 1:
                        // Each case wraps the entry's name in a new PrefKey and stores the value
                        // as the matching Java type.
                        preferences.set(new PrefKey(key), value.getBoolean());
                        break;
                    case 2:
                        preferences.set(new PrefKey(key), value.getFloat());
                        break;
                    case 3:
                        preferences.set(new PrefKey(key), value.getDouble());
                        break;
                    case 4:
                        preferences.set(new PrefKey(key), value.getInteger());
                        break;
                    case 5:
                        preferences.set(new PrefKey(key), value.getLong());
                        break;
                    case 6:
                        preferences.set(new PrefKey(key), value.getString());
                        break;
                    case 7: {
                        PrefKey stringSetKey = new PrefKey(key);
                        StringListProto strings = value.getStringSet().getStrings();
                        // The string list becomes a Kotlin Set, so duplicate strings in the proto
                        // collapse to one element.
                        preferences.set(stringSetKey, CollectionsKt.toSet(strings));
                        break;
                    }
                    case 8: {
                        PrefKey bytesKey = new PrefKey(key);
                        ByteSequence bytes = value.getBytes();
                        int size = bytes.size();
                        byte[] copy;
                        // A zero-length value reuses the shared EMPTY_BYTES array. Otherwise the
                        // bytes go into a fresh array of exactly size bytes, so a 3-byte value
                        // gets a new byte[3].
                        if (size == 0) {
                            copy = ProtoInternals.EMPTY_BYTES;
                        } else {
                            copy = new byte[size];
                            bytes.copyTo(copy, size);
                        }
                        preferences.set(bytesKey, copy);
                        break;
                    }
                    case 9:
                        // Ordinal 9 is rejected as an unset value, just like case 0.
                        throw new PreferencesCorruptedException("Value not set.", null);
                    default:
                        // Any ordinal outside -1 and 1 to 9 goes to Failures.unreachable.
                        Failures.unreachable();
                        return null;
                }
            }
            Map<PrefKey, Object> asMap = preferences.asMap();
            // The map is copied into a LinkedHashMap, which keeps the iteration order asMap gives.
            return new PreferenceStore(new LinkedHashMap<>(asMap), true);
        } catch (Throwable t) {
            // Every throwable is rethrown unchanged through sneakyThrow, so checked exceptions
            // escape without a throws clause.
            throw sneakyThrow(t);
        }
    }

    /**
     * Inverse of readPreferencesFrom: it builds one PreferenceValueProto per store entry, puts it
     * into the map proto under the key's name, and serializes the message to output. Supported
     * value types are Boolean, Float, Double, Integer, Long, String, Set and byte[]. Any other
     * type goes to Failures.illegalState, and nothing is written to output.
     */
    public static void writePreferencesTo(Object value, ByteSink output) {
        // The value must be a PreferenceStore, or the cast throws.
        Map<PrefKey, Object> c = ((PreferenceStore) value).asMap();
        ProtoBuilder preferencesProtoBuilder = PreferenceMapProto.newBuilder();
        for (Map.Entry<PrefKey, Object> entry : c.entrySet()) {
            PrefKey key = entry.getKey();
            Object value2 = entry.getValue();
            String name = key.name;
            PreferenceValueProto preference;
            if (value2 instanceof Boolean) {
                ProtoBuilder booleanWrapperBuilder = PreferenceValueProto.newBuilder();
                boolean booleanValue = (Boolean) value2;
                // As in the protobuf-lite builder pattern, copyOnWrite is called before each
                // direct write to builder.instance, so the builder mutates its own copy.
                booleanWrapperBuilder.copyOnWrite();
                ((PreferenceValueProto) booleanWrapperBuilder.instance).setBoolean(booleanValue);
                preference = (PreferenceValueProto) booleanWrapperBuilder.build();
            } else if (value2 instanceof Float) {
                ProtoBuilder floatWrapperBuilder = PreferenceValueProto.newBuilder();
                float floatValue = ((Number) value2).floatValue();
                floatWrapperBuilder.copyOnWrite();
                ((PreferenceValueProto) floatWrapperBuilder.instance).setFloat(floatValue);
                preference = (PreferenceValueProto) floatWrapperBuilder.build();
            } else if (value2 instanceof Double) {
                ProtoBuilder doubleWrapperBuilder = PreferenceValueProto.newBuilder();
                double doubleValue = ((Number) value2).doubleValue();
                doubleWrapperBuilder.copyOnWrite();
                ((PreferenceValueProto) doubleWrapperBuilder.instance).setDouble(doubleValue);
                preference = (PreferenceValueProto) doubleWrapperBuilder.build();
            } else if (value2 instanceof Integer) {
                ProtoBuilder intWrapperBuilder = PreferenceValueProto.newBuilder();
                int intValue = ((Number) value2).intValue();
                intWrapperBuilder.copyOnWrite();
                ((PreferenceValueProto) intWrapperBuilder.instance).setInteger(intValue);
                preference = (PreferenceValueProto) intWrapperBuilder.build();
            } else if (value2 instanceof Long) {
                ProtoBuilder longWrapperBuilder = PreferenceValueProto.newBuilder();
                long longValue = ((Number) value2).longValue();
                longWrapperBuilder.copyOnWrite();
                ((PreferenceValueProto) longWrapperBuilder.instance).setLong(longValue);
                preference = (PreferenceValueProto) longWrapperBuilder.build();
            } else if (value2 instanceof String) {
                ProtoBuilder stringWrapperBuilder = PreferenceValueProto.newBuilder();
                String stringValue = (String) value2;
                stringWrapperBuilder.copyOnWrite();
                ((PreferenceValueProto) stringWrapperBuilder.instance).setString(stringValue);
                preference = (PreferenceValueProto) stringWrapperBuilder.build();
            } else if (value2 instanceof Set) {
                ProtoBuilder stringSetWrapperBuilder = PreferenceValueProto.newBuilder();
                // A string set needs two builders: the inner StringSetProto collects the strings,
                // and once built it is stored in the outer value proto.
                ProtoBuilder stringSetColumnBuilder = StringSetProto.newBuilder();
                Iterable strings = (Iterable) value2;
                stringSetColumnBuilder.copyOnWrite();
                ((StringSetProto) stringSetColumnBuilder.instance).addAllStrings(strings);
                stringSetWrapperBuilder.copyOnWrite();
                ((PreferenceValueProto) stringSetWrapperBuilder.instance).setStringSet((StringSetProto) stringSetColumnBuilder.build());
                preference = (PreferenceValueProto) stringSetWrapperBuilder.build();
            } else if (value2 instanceof byte[]) {
                ProtoBuilder bytesWrapperBuilder = PreferenceValueProto.newBuilder();
                byte[] bytes = (byte[]) value2;
                // The whole array is copied into a ByteSequence, from offset 0 for bytes.length
                // bytes.
                ByteSequence byteSequence = ByteSequence.copyFrom(bytes, 0, bytes.length);
                bytesWrapperBuilder.copyOnWrite();
                ((PreferenceValueProto) bytesWrapperBuilder.instance).setBytes(byteSequence);
                preference = (PreferenceValueProto) bytesWrapperBuilder.build();
            } else {
                Failures.illegalState("PreferencesSerializer does not support type: " + value2.getClass().getName());
                return;
            }

            // Entries are put by key name, so if two keys share a name only the later value stays
            // in the map.
            preferencesProtoBuilder.copyOnWrite();
            ((PreferenceMapProto) preferencesProtoBuilder.instance).mutablePreferences().put(name, preference);
        }
        ProtoMessage message = preferencesProtoBuilder.build();
        // The writer buffer is sized to the message but capped at 4096 bytes; a 300-byte message
        // gets a 300-byte buffer, and a 10000-byte one gets 4096.
        int bufferSize = message.getSerializedSize(null);
        if (bufferSize > 4096) {
            bufferSize = 4096;
        }
        ProtoWriter codedOutput = new ProtoWriter(output, bufferSize);
        message.writeTo(codedOutput);
        // Flushes only when position shows bytes still buffered in the writer.
        if (codedOutput.position > 0) codedOutput.flush();
    }

    @Override
    public Rect getWindowBounds(Activity activity) {
        int kind = this.kind;

        switch (kind) {
            case 1: {
                Rect rect = new Rect();
        
                Configuration config = activity.getResources().getConfiguration();
                try {
                    // Reads the hidden windowConfiguration field of the configuration by
                    // reflection. In multi-window mode its getBounds result is used, otherwise
                    // getAppBounds.
                    Field field = Configuration.class.getDeclaredField("windowConfiguration");
                    field.setAccessible(true);
                    
                    Object windowConfiguration = field.get(config);
                    if (activity.isInMultiWindowMode()) {
                        Method getBounds = windowConfiguration.getClass().getDeclaredMethod("getBounds");
                        Object bounds = getBounds.invoke(windowConfiguration);
                        rect.set((Rect)bounds);
                    } else {
                        Method getAppBounds = windowConfiguration.getClass().getDeclaredMethod("getAppBounds");
                        Object appBounds = getAppBounds.invoke(windowConfiguration);
                        rect.set((Rect)appBounds);
                    }
                } catch (Exception e2) {
                    // Only reflection failures are tolerated: they are logged and the default
                    // display's rect size is used instead. Any other exception is rethrown
                    // unchanged.
                    if (e2 instanceof NoSuchFieldException || e2 instanceof NoSuchMethodException || e2 instanceof IllegalAccessException || e2 instanceof InvocationTargetException) {
                        Log.w(BoundsLogger.TAG, e2);
                        // Fallback for when reflection fails.
                        activity.getWindowManager().getDefaultDisplay().getRectSize(rect);
                    } else {
                        throw sneakyThrow(e2);
                    }
                }
        
                Display display = activity.getWindowManager().getDefaultDisplay();
        
                // getRealSize gives the full physical display size. The rect is compared against
                // it below to tell whether it already reaches a display edge.
                Point realSize = new Point();
                display.getRealSize(realSize);
        
                // Extend the bounds over the navigation bar when it touches an edge of the real display.
                if (!activity.isInMultiWindowMode()) {
                    Resources resources = activity.getResources();
                    // getIdentifier returns 0 when the platform dimen is missing, which leaves
                    // navBarDimen at 0, so the edge tests then compare the rect with the real size
                    // directly.
                    int id = resources.getIdentifier("navigation_bar_height", "dimen", "android");
                    int navBarDimen = id > 0 ? resources.getDimensionPixelSize(id) : 0;
        
                    // If the bottom plus the bar height meets the real height, the rect grows
                    // down. If not, the same test on the right edge grows it right. If neither
                    // holds, a left edge equal to the bar height is reset to 0. Example: real
                    // height 2400, bottom 2268 and bar 132 give diff 0, so the bottom becomes
                    // 2400.
                    int diff = (rect.bottom + navBarDimen) - realSize.y;
                    if (diff == 0) {
                        rect.bottom += navBarDimen;
                    } else {
                        diff = (rect.right + navBarDimen) - realSize.x;
                        if (diff == 0) {
                            rect.right += navBarDimen;
                        } else if (rect.left == navBarDimen) {
                            rect.left = 0;
                        }
                    }
                }
        
                // Only when the rect does not already fill the display, extend it over the cutout insets.
                if ((rect.width() < realSize.x || rect.height() < realSize.y)
                        && !activity.isInMultiWindowMode()) {
                    // Reflection creates a hidden DisplayInfo, fills it through
                    // Display.getDisplayInfo and reads its displayCutout field. The cutout stays
                    // null if that field holds something else.
                    DisplayCutout cutout = null;
                    try {
                        Class<?> displayInfoClass = Class.forName("android.view.DisplayInfo");
                        Constructor<?> displayInfoConstructor = displayInfoClass.getConstructor();
                        displayInfoConstructor.setAccessible(true);
                        Object displayInfo = displayInfoConstructor.newInstance();
                        Method getDisplayInfo =
                                display.getClass().getDeclaredMethod("getDisplayInfo", displayInfo.getClass());
                        getDisplayInfo.setAccessible(true);
                        getDisplayInfo.invoke(display, displayInfo);
                        Field displayCutoutField = displayInfo.getClass().getDeclaredField("displayCutout");
                        displayCutoutField.setAccessible(true);
                        Object displayCutoutObject = displayCutoutField.get(displayInfo);
                        if (displayCutoutObject instanceof DisplayCutout) {
                            cutout = (DisplayCutout) displayCutoutObject;
                        }
                    } catch (Exception e4) {
                        // Reflection failures are logged and leave cutout null, so the rect is
                        // returned without cutout changes; other exceptions are rethrown.
                        if (e4 instanceof ClassNotFoundException || e4 instanceof NoSuchMethodException || e4 instanceof NoSuchFieldException || e4 instanceof IllegalAccessException || e4 instanceof InvocationTargetException || e4 instanceof InstantiationException) {
                            Log.w(BoundsLogger.TAG, e4);
                        } else {
                            throw sneakyThrow(e4);
                        }
                    }
                    if (cutout != null) {
                        // A side is extended only when the gap between the rect and that display
                        // edge equals the side's safe inset exactly. For example, rect.top 80 with
                        // a top safe inset of 80 becomes 0, while 60 stays 60.
                        if (rect.left == cutout.getSafeInsetLeft()) {
                            rect.left = 0;
                        }
                        if (realSize.x - rect.right == cutout.getSafeInsetRight()) {
                            rect.right += cutout.getSafeInsetRight();
                        }
                        if (rect.top == cutout.getSafeInsetTop()) {
                            rect.top = 0;
                        }
                        if (realSize.y - rect.bottom == cutout.getSafeInsetBottom()) {
                            rect.bottom += cutout.getSafeInsetBottom();
                        }
                    }
                }
        
                return rect;
            }
            default: {
                Rect rect;
                Configuration configuration = activity.getResources().getConfiguration();
                try {
                    Field field = Configuration.class.getDeclaredField("windowConfiguration");
                    field.setAccessible(true);

                    
                    Object windowConfiguration = field.get(configuration);
                    // Uses getBounds whatever the multi-window state, copied into a new Rect.
                    Object bounds = windowConfiguration.getClass().getDeclaredMethod("getBounds").invoke(windowConfiguration);
                    rect = new Rect((Rect)bounds);
                } catch (Exception e2) {
                    if (e2 instanceof NoSuchFieldException || e2 instanceof NoSuchMethodException || e2 instanceof IllegalAccessException || e2 instanceof InvocationTargetException) {
                        Log.w(BoundsLogger.TAG, e2);
                        // On a reflection failure the result comes from the shared kind 1
                        // instance, which runs the full computation above.
                        rect = windowBoundsPolicy.getWindowBounds(activity);
                    } else {
                        throw sneakyThrow(e2);
                    }
                }
                return rect;
            }
        }
    }
    
    @Override
    public ScreenDensity getDefaultSize() {
        // Returns the shared ScalePair(1.0, 1.0) from the static initializer, the same object on
        // every call.
        return defaultSize;
    }

    @Override
    public long getUnspecifiedPacked() {
        // Returns the same constant whatever the kind.
        return 9205357640488583168L;
    }

    @Override
    public void clearStateList(StateList list) {
        list.clear();
    }

    @Override
    public boolean neverEquals(Object a, Object b) {
        // Reports false for every pair, even a value compared with itself.
        return false;
    }

    @Override
    public boolean equivalent(Object a, Object b) {
        // Kind 21 treats no two values as equivalent. Every other kind compares by reference, so
        // two distinct String objects with the same text are not equivalent.
        switch (kind) {
            case 21:
                return false;
            default:
                return a == b;
        }
    }

    @Override
    public LayoutDir getLayoutDirection() {
        // Returns the shared LayoutDir.Ltr default on every call.
        return defaultDirection;
    }
    
    @Override
    public float densityOf(ContextWrapper context) {
        // Density is read from the context's current display metrics on each call.
        return context.getResources().getDisplayMetrics().density;
    }

    @Override
    public String toString() {
        // Only kinds 21 and 28 have named strings; the others use Object.toString.
        switch (kind) {
            case 21:
                return "NeverEqualPolicy";
            case 28:
                return "ReferentialEqualityPolicy";
            default:
                return super.toString();
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original throwable is thrown as-is. The
        // RuntimeException return type lets callers write throw sneakyThrow(t), and the method
        // never returns normally.
        throw (T) thrown;
    }

    /**
     * The alignment constants use -1, 0 and 1 on each axis. The first argument follows start,
     * center and end in the names, and the second follows top, center and bottom; for example,
     * topEnd is (1, -1).
     */
    public static final PointAlignment topStart;
    public static final PointAlignment topCenter;
    public static final PointAlignment topEnd;
    public static final PointAlignment centerStart;
    public static final PointAlignment center;
    public static final PointAlignment centerEnd;
    public static final PointAlignment bottomStart;
    public static final PointAlignment bottomCenter;
    public static final PointAlignment bottomEnd;
    /**
     * The single-axis biases use the same scale: -1 for start or top, 0 for center, and 1 for end
     * or bottom.
     */
    public static final XBias startBias;
    public static final XBias centerBias;
    public static final XBias endBias;
    public static final YBias topBias;
    public static final YBias middleBias;
    public static final YBias bottomBias;
    /**
     * Kind 1 instance; the default window-bounds path delegates to it when reflection fails.
     */
    public static final SnapshotPolicy windowBoundsPolicy;
    public static final SnapshotPolicy windowInsetsPolicy;
    public static final Failures defaultExtension;
    public static final Variant leftDirection;
    public static final Variant rightDirection;
    public static final SnapshotPolicy typeSixPolicy;
    public static final SnapshotPolicy typeSevenPolicy;
    public static final SnapshotPolicy typeEightPolicy;
    public static final SnapshotPolicy typeNinePolicy;
    public static final SnapshotPolicy typeTenPolicy;
    public static final SnapshotPolicy typeElevenPolicy;

    /**
     * Shared defaults returned by getLayoutDirection and getDefaultSize.
     */
    public static final LayoutDir defaultDirection;
    public static final ScalePair defaultSize;

    public static final SnapshotPolicy typeTwelvePolicy;

    public static final SnapshotPolicy typeThirteenPolicy;
    /**
     * All four coordinates are NaN, so any arithmetic with them gives NaN and any comparison gives
     * false.
     */
    public static final FloatBounds unsetRect;
    public static final SnapshotPolicy typeFifteenPolicy;
    public static final SnapshotPolicy typeSixteenPolicy;
    public static final SnapshotPolicy typeSeventeenPolicy;
    public static final SnapshotPolicy typeEighteenPolicy;
    public static final SnapshotPolicy typeNineteenPolicy;
    public static final SnapshotPolicy typeTwentyPolicy;
    /**
     * Kinds 21 and 28 are the instances that equivalent or toString treat specially.
     */
    public static final SnapshotPolicy neverEqualPolicy;
    public static final SnapshotPolicy typeTwentyTwoPolicy;
    public static final SnapshotPolicy typeTwentyThreePolicy;
    public static final SnapshotPolicy typeTwentyFourPolicy;
    public static final SnapshotPolicy typeTwentyFivePolicy;
    public static final SnapshotPolicy typeTwentySixPolicy;
    public static final SnapshotPolicy referentialEqualityPolicy;
    public static final SnapshotPolicy typeTwentyNinePolicy;

    static {
        topStart = new PointAlignment(-1.0f, -1.0f);
        topCenter = new PointAlignment(0.0f, -1.0f);
        topEnd = new PointAlignment(1.0f, -1.0f);
        centerStart = new PointAlignment(-1.0f, 0.0f);
        center = new PointAlignment(0.0f, 0.0f);
        centerEnd = new PointAlignment(1.0f, 0.0f);
        bottomStart = new PointAlignment(-1.0f, 1.0f);
        bottomCenter = new PointAlignment(0.0f, 1.0f);
        bottomEnd = new PointAlignment(1.0f, 1.0f);
        startBias = new XBias(-1.0f);
        centerBias = new XBias(0.0f);
        endBias = new XBias(1.0f);
        topBias = new YBias(-1.0f);
        middleBias = new YBias(0.0f);
        bottomBias = new YBias(1.0f);
        windowBoundsPolicy = new SnapshotPolicy(1);
        windowInsetsPolicy = new SnapshotPolicy(2);
        defaultExtension = new Failures(8);
        leftDirection = new Variant(1);
        rightDirection = new Variant(2);
        typeSixPolicy = new SnapshotPolicy(6);
        typeSevenPolicy = new SnapshotPolicy(7);
        typeEightPolicy = new SnapshotPolicy(8);
        typeNinePolicy = new SnapshotPolicy(9);
        typeTenPolicy = new SnapshotPolicy(10);
        typeElevenPolicy = new SnapshotPolicy(11);

        defaultDirection = LayoutDir.Ltr;
        defaultSize = new ScalePair(1.0f, 1.0f);

        typeTwelvePolicy = new SnapshotPolicy(12);
        typeThirteenPolicy = new SnapshotPolicy(13);

        unsetRect = new FloatBounds(Float.NaN, Float.NaN, Float.NaN, Float.NaN);
        typeFifteenPolicy = new SnapshotPolicy(15);
        typeSixteenPolicy = new SnapshotPolicy(16);
        typeSeventeenPolicy = new SnapshotPolicy(17);
        typeEighteenPolicy = new SnapshotPolicy(18);
        typeNineteenPolicy = new SnapshotPolicy(19);
        typeTwentyPolicy = new SnapshotPolicy(20);
        neverEqualPolicy = new SnapshotPolicy(21);
        typeTwentyTwoPolicy = new SnapshotPolicy(22);
        typeTwentyThreePolicy = new SnapshotPolicy(23);
        typeTwentyFourPolicy = new SnapshotPolicy(24);
        typeTwentyFivePolicy = new SnapshotPolicy(25);
        typeTwentySixPolicy = new SnapshotPolicy(26);
        referentialEqualityPolicy = new SnapshotPolicy(28);
        typeTwentyNinePolicy = new SnapshotPolicy(29);
    }
}
