/*
 * Callback that receives the list position of an item removed elsewhere.
 */
package listeners;

public interface ItemRemoveListener {
    void removeItem(int position);
}
