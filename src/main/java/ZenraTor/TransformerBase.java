package ZenraTor;

/**
 * One transformation of a parsed statement in a chain: each transformer changes the statement,
 * then hands it to the next one. Failures go to the logger, when there is one.
 */
public abstract class TransformerBase {
    protected TransformerBase next;
    protected Logger logger;
    /**
     * Log category for failures; EXEC_NORMALIZE unless a subclass changes it.
     */
    protected LogCategory logSource = LogCategory.EXEC_NORMALIZE;

    protected TransformerBase(TransformerBase next) {
        this.next = next;
    }

    public abstract CommandInfo transform(CommandInfo statement);
}
