package ZenraTor;

/**
 * A statement that is rewritten before it is sent, unless the connection's QueryPassthrough
 * property says otherwise.
 */
public class DefaultStatement extends Statement {

    public DefaultStatement(SessionContext context, QueryState query) {
        super(context, query);
    }

    @Override
    public boolean isPassthrough() {
        return false;
    }
}
