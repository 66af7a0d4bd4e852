package ZenraTor;

import java.util.List;

/**
 * Runs a rewriter on each query nested in the query it is handed to.
 */
public class ReferenceVisitor extends StatementVisitor {
    private final QueryRewriter rewriter;
    private final MetadataProvider provider;

    public ReferenceVisitor(QueryRewriter rewriter, List<Exception> errors, MetadataProvider provider) {
        super(null, errors);
        this.rewriter = rewriter;
        this.provider = provider;
    }

    @Override
    public void visit(QueryStatement statement, QueryPacket packet) throws Exception {
        // The packet is not read. Every nested query gets the same rewriter and this visitor's
        // provider.
        this.rewriter.rewriteStatement(statement, this.provider);
    }
}
