package ZenraTor;

/**
 * A statement that is rewritten before it is sent, unless the connection's QueryPassthrough
 * property says otherwise or it reads FROM a passthrough table function such as NativeQuery(..).
 */
public class DefaultStatement extends Statement {

    public DefaultStatement(SessionContext context, QueryState query) {
        super(context, query);
    }

    @Override
    public boolean isPassthrough() {
        // A statement with no SELECT (getSelect is null) is never passthrough. For one that has a
        // SELECT, only its FROM item decides.
        QueryDefinition select = getQuery().getCommand().getSelect();
        return select != null && QueryPassthroughExecutor.isPassthrough(select.getFrom());
    }
}
