package ZenraTor;

import net.sf.jsqlparser.statement.select.PlainSelect;

/**
 * A plain SELECT, as the parser makes it.
 */
public class SelectQuery extends QueryDefinition {

    public SelectQuery(PlainSelect select) {
        super(select);
    }

    /**
     * false until setExists is called.
     */
    private boolean exists;

    /**
     * Whether the query is the subquery of an EXISTS, where only whether it has rows counts.
     */
    public boolean isExists() {
        return this.exists;
    }

    public void setExists(boolean exists) {
        this.exists = exists;
    }

    /**
     * Makes the select list the one literal.
     */
    public void setSingleColumn(Literal literal) {
        ExprList<ColumnItem> columns = new ExprList<ColumnItem>();
        // The item has a null name. The cast picks the constructor that takes a String.
        columns.add(new LiteralItem((String)null, literal));
        setColumns(columns);
    }
}
