package ZenraTor;

/**
 * Turns the text of a statement into the SQL that answers it.
 */
abstract class QueryTranslator {
    protected final SessionContext context;

    protected QueryTranslator(SessionContext context) {
        this.context = context;
    }

    protected abstract String buildQuery(String sql);

    /**
     * The values as quoted SQL strings separated by commas, for an IN list; empty for none.
     */
    protected static String toInList(String[] values) {
        StringBuilder list = new StringBuilder();
        for (String value : values) {
            // The separator goes before every value but the first.
            if (list.length() > 0) {
                list.append(", ");
            }
            // Single quotes are doubled: it's becomes 'it''s'. A null value throws
            // NullPointerException.
            list.append('\'').append(value.replace("'", "''")).append('\'');
        }
        return list.toString();
    }
}
