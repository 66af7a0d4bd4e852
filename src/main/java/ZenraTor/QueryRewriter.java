package ZenraTor;

import java.util.List;

/**
 * One rewrite of a parsed statement in a chain: each rewriter rewrites the statement, then hands
 * it to the next one. A failed rewrite is reported and the chain goes on.
 */
public abstract class QueryRewriter {
    protected QueryRewriter next;
    protected List<Exception> errors;
    protected QueryContext context;
    protected LogCategory category = LogCategory.EXEC;

    protected QueryRewriter(QueryRewriter next) {
        this.next = next;
    }

    protected QueryRewriter(QueryRewriter next, List<Exception> errors) {
        this(next);
        this.errors = errors;
    }

    /**
     * Rewrites the statement's tree in place; an error goes to the error list.
     */
    public CommandInfo rewrite(CommandInfo sql) {
        try {
            // The tree is rewritten in place with no metadata provider; the CommandInfo itself is
            // never replaced.
            rewriteStatement(sql.getStatement(), null);
        } catch (Exception e) {
            // Without an error list the failure is dropped. Either way the next rewriter still
            // runs.
            if (this.errors != null) {
                this.errors.add(e);
            }
        }
        // The last rewriter returns the same CommandInfo it was given.
        return this.next != null ? this.next.rewrite(sql) : sql;
    }

    /**
     * Does nothing by default; a subclass rewrites the statement in place.
     */
    public void rewriteStatement(QueryStatement statement, MetadataProvider provider) throws Exception {
    }
}
