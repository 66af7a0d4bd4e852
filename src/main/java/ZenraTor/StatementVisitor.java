package ZenraTor;

import java.util.List;

/**
 * Visits a query and, through the query's accept, the queries nested in it. Errors go to the
 * list the visitors share.
 */
public abstract class StatementVisitor {
    /**
     * Kept for the nested visitors this one makes.
     */
    protected final StatementVisitor parent;
    /**
     * The list is stored as given, not copied, so every visitor in one walk adds to the same list.
     */
    protected final List<Exception> errors;

    protected StatementVisitor(StatementVisitor parent, List<Exception> errors) {
        this.parent = parent;
        this.errors = errors;
    }

    public abstract void visit(QueryStatement statement, QueryPacket packet) throws Exception;
}
