/*
 * Evaluates the second handler only when the first handler's result counts as true. Otherwise it
 * returns the shared UNSET marker. Precision info always comes from the second handler. The whole
 * is deterministic only when both handlers exist and are deterministic.
 */
package ZenraTor;

final class LazyConditional extends AbstractDefaultHandler
{
    /**
     * A single object compared by identity, so callers can tell "condition false" apart from a
     * null result.
     */
    public static final Object UNSET;
    private final ProcessingHandler first;
    private final ProcessingHandler second;
    
    public LazyConditional(final ProcessingHandler first, final ProcessingHandler second) {
        this.first = first;
        this.second = second;
    }
    
    public ProcessingHandler getFirst() {
        return this.first;
    }
    
    public ProcessingHandler getSecond() {
        return this.second;
    }
    
    @Override
    public Object evaluate(final RowContext rowContext, final ResultSetReader reader) throws Exception {
        final Object evaluate = this.first.evaluate(rowContext, reader);
        // A Boolean true takes the fast path. Any other value is judged by the row's evaluator,
        // with false passed as the second argument.
        if (evaluate instanceof Boolean && (boolean)evaluate) {
            return this.second.evaluate(rowContext, reader);
        }
        if (rowContext.getEvaluator().isTrue(evaluate, false)) {
            return this.second.evaluate(rowContext, reader);
        }
        return LazyConditional.UNSET;
    }
    
    @Override
    public PrecisionInfo getPrecisionInfo(final RowContext rowContext) throws Exception {
        return this.second.getPrecisionInfo(rowContext);
    }
    
    @Override
    public boolean isDeterministic() throws Exception {
        return this.first != null && this.second != null && this.first.isDeterministic() && this.second.isDeterministic();
    }
    
    static {
        UNSET = new Object();
    }
}
