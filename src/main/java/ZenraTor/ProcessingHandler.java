package ZenraTor;

/**
 * A node of the engine's expression tree: evaluate gives its value for a row of the context, and
 * getPrecisionInfo the value's type and size (null where the node does not know them).
 */
public interface ProcessingHandler {

    Object prepare(HandlerContext context, HandlerRegistration registration) throws Exception;

    ProcessingMode getProcessingMode(HandlerContext context) throws Exception;

    GenerationResult generate(HandlerContext context) throws Exception;

    boolean isActive() throws Exception;

    Object evaluate(RowContext context, ResultSetReader row) throws Exception;

    /**
     * Default null: the node does not know its type, and callers must allow for that.
     */
    default PrecisionInfo getPrecisionInfo(RowContext context) throws Exception {
        return null;
    }

    /**
     * Default false: a node counts as constant only if it says so.
     */
    default boolean isConstant() throws Exception {
        return false;
    }

    /**
     * Default true: a node whose value can change between calls on the same row must override
     * this.
     */
    default boolean isDeterministic() throws Exception {
        return true;
    }
}
