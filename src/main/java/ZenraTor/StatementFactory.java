package ZenraTor;

/**
 * Makes the statement for a query when it needs one of its own; the provider falls back to a
 * DefaultStatement when this gives null.
 */
public class StatementFactory {

    public static Statement create(SessionContext context, QueryState query) {
        return null;
    }
}
