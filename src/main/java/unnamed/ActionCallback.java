/*
 * Receives either a dismissal or a selection given by an index and an id.
 */
package unnamed;

public interface ActionCallback {
    void onDismiss();
    void onSelect(int index, Object id);
}
