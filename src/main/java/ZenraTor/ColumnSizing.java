package ZenraTor;

/**
 * The length, precision and scale of a column type; -1 where the type has none.
 */
public class ColumnSizing {
    /**
     * Any part may be -1 when the type has none, so check before using it as a count.
     */
    public final int length;
    public final int precision;
    public final int scale;

    public ColumnSizing(int length, int precision, int scale) {
        this.length = length;
        this.precision = precision;
        this.scale = scale;
    }
}
