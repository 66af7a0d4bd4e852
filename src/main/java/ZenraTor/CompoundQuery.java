package ZenraTor;

import java.util.ArrayList;
import java.util.List;
import net.sf.jsqlparser.statement.select.Select;
import net.sf.jsqlparser.statement.select.SetOperationList;

/**
 * Queries joined by UNION, INTERSECT or EXCEPT: the first query and the rest.
 */
public class CompoundQuery extends QueryDefinition {

    public CompoundQuery(SetOperationList queries) {
        super(queries);
    }

    private SetOperationList getQueries() {
        return (SetOperationList)this.statement;
    }

    public QueryStatement getLeft() {
        return CommandInfo.toNode(getQueries().getSelect(0));
    }

    /**
     * The queries after the first: the second one, or the compound of them all.
     */
    public QueryStatement getRight() {
        // With two queries the right side is the second query alone; with three or more it is a
        // new compound of the rest.
        List<Select> selects = getQueries().getSelects();
        if (selects.size() == 2) {
            return CommandInfo.toNode(selects.get(1));
        }
        SetOperationList rest = new SetOperationList();
        // The first operation joins the first query to the second, so the rest keeps operations
        // from index 1. For A UNION B EXCEPT C this gives B EXCEPT C.
        rest.setBracketsOpsAndSelects(new ArrayList<Select>(selects.subList(1, selects.size())),
                new ArrayList<>(getQueries().getOperations().subList(1, selects.size() - 1)));
        return new CompoundQuery(rest);
    }
}
