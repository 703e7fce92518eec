/*
 * Pairs a RichText with the OffsetMap used to map its offsets, and compares and hashes instances
 * by both fields.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class TransformedText {
    public final RichText text;
    public final OffsetMap offsetMapping;

    public TransformedText(RichText text, OffsetMap offsetMapping) {
        this.text = text;
        this.offsetMapping = offsetMapping;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj instanceof TransformedText) {
            TransformedText other = (TransformedText) obj;
            if (Intrinsics.areEqual(this.text, other.text) && this.offsetMapping.equals(other.offsetMapping)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Multiplies the text's hash by 31 and adds the mapping's hash, using the same two fields
        // that equals compares, so equal instances hash alike.
        return this.offsetMapping.hashCode() + (this.text.hashCode() * 31);
    }

    @Override
    public final String toString() {
        return "TransformedText(text=" + this.text + ", offsetMapping=" + this.offsetMapping + ')';
    }
}
