package ZenraTor;

import java.util.List;

/**
 * One check of a parsed query; what it finds goes to the exception list.
 */
public abstract class QueryCheck {
    protected final CheckType type;
    protected final CheckOptions options;
    /**
     * Shared with the caller; checks append their findings to it.
     */
    protected final List<Exception> exceptions;

    protected QueryCheck(CheckType type, CheckOptions options, List<Exception> exceptions) {
        this.type = type;
        this.options = options;
        this.exceptions = exceptions;
    }

    /**
     * Runs the check on the query, if it should run.
     */
    public void check(QueryMetadata query) {
        // shouldRun alone decides; check itself does not test the query for null.
        if (shouldRun(query)) {
            runCheck(query);
        }
    }

    protected abstract void runCheck(QueryMetadata query);

    protected abstract boolean shouldRun(QueryMetadata query);

    /**
     * A check runs on a query when no options are given, or when the options name it.
     */
    protected boolean shouldRunByDefault(QueryMetadata query) {
        // A null query never runs; null options run every check.
        return query != null && (this.options == null || this.options.contains(this.type));
    }
}
