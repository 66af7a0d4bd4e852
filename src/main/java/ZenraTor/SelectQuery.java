package ZenraTor;

import net.sf.jsqlparser.statement.select.PlainSelect;

/**
 * A plain SELECT, as the parser makes it.
 */
public class SelectQuery extends QueryDefinition {

    public SelectQuery(PlainSelect select) {
        super(select);
    }
}
