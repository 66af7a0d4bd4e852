package ZenraTor;

/**
 * One filter of a parsed statement in a chain: each filter changes the statement, then hands it
 * to the next one. Failures go to the logger, when there is one.
 */
public abstract class StatementFilter {
    protected StatementFilter next;
    protected Logger logger;
    protected LogCategory name = LogCategory.EXEC;

    protected StatementFilter(StatementFilter next) {
        this.next = next;
    }

    public abstract CommandInfo filter(CommandInfo statement);
}
