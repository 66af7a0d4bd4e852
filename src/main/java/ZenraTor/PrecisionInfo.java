package ZenraTor;

/**
 * The JDBC type of an expression's value, with its length, precision and scale.
 */
public class PrecisionInfo extends ColumnSizing {
    public final int type;

    /**
     * Length, precision and scale are kept by ColumnSizing; only type is held here.
     */
    public PrecisionInfo(int type, int length, int precision, int scale) {
        super(length, precision, scale);
        this.type = type;
    }
}
