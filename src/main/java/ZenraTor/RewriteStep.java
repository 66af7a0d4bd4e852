package ZenraTor;

import java.util.List;

/**
 * One step of a rewrite of a query: a step of a kind runs on the context's query when the
 * options name its kind. Errors go to the error list.
 */
public abstract class RewriteStep {
    protected RewriteKind kind;
    protected RewriteOptions options;
    protected List<Exception> errors;

    /**
     * Leaves kind, options and errors null, so isApplicable is false.
     */
    protected RewriteStep() {
    }

    protected RewriteStep(RewriteKind kind, RewriteOptions options, List<Exception> errors) {
        this.kind = kind;
        this.options = options;
        this.errors = errors;
    }

    public void apply(RewriteContext context) throws Exception {
        // processNode runs only when shouldProcess agrees, and the default never does, so a
        // working step overrides both.
        if (shouldProcess(context.source)) {
            processNode(context.source);
        }
    }

    /**
     * Whether the step runs on the query; a step that says nothing does not.
     */
    protected boolean shouldProcess(QueryMetadata node) {
        return false;
    }

    protected void processNode(QueryMetadata node) {
    }

    protected boolean isApplicable(QueryMetadata node) {
        // A step applies only when its kind is in the options; a null node or null options means
        // no.
        return node != null && this.options != null && this.options.contains(this.kind);
    }
}
