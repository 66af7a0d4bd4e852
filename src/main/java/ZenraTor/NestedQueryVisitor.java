package ZenraTor;

import java.util.List;

/**
 * Runs its parent visitor on each query nested in the query it is handed to.
 */
public class NestedQueryVisitor extends StatementVisitor {
    private final QueryPacket packet;

    public NestedQueryVisitor(StatementVisitor parent, List<Exception> errors, QueryPacket packet) {
        super(parent, errors);
        this.packet = packet;
    }

    @Override
    public void visit(QueryStatement statement, QueryPacket ignored) throws Exception {
        // The packet passed in is ignored; nested queries always get the packet given at
        // construction.
        this.parent.visit(statement, this.packet);
    }
}
