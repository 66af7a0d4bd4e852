package ZenraTor;

/**
 * A name without a qualifier: a column of the statement's table, or a keyword argument such as
 * the date part of DATEADD(day, 1, d).
 */
public class Identifier extends SlotRefExpr {

    public Identifier(String text) {
        super(text);
    }

    /**
     * The text is stored as the column name of the underlying SlotRefExpr.
     */
    public String getText() {
        return getColumnName();
    }
}
