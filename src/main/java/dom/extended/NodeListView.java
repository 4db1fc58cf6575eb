/*
 * Indexed sequence of NodeView items, walked by item(index) up to getLength().
 */
package dom.extended;

public abstract interface NodeListView {

    public abstract int getLength();

    public abstract NodeView item(int index);
}
