package ZenraTor;

/**
 * Told when rows or a cell of a container change.
 */
public interface Listener {

    public void onRowsUpdated(int index, int count, boolean[] flags);

    /**
     * The cell's value arrives already as text, with its type name and length.
     */
    public void onCellUpdated(int index, String name, String typeName, long length, String value, String label, String extra);
}
