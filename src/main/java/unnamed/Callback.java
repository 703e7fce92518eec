/*
 * Declares a listener with an optional no-op start hook and a required update that receives layout
 * information.
 */
package unnamed;

public interface Callback extends NodeBase {
    default void onStart() {}

    void onUpdate(LayoutInfo value);
}
