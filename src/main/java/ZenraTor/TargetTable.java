package ZenraTor;

/**
 * The table a DML statement writes to: its name and, for a table defined by a query, that query
 * as its source.
 */
class TargetTable {
    private final String name;
    private final SubqueryExpression source;

    /**
     * Both values are stored as given, without checks.
     */
    TargetTable(String name, SubqueryExpression source) {
        this.name = name;
        this.source = source;
    }

    String getName() {
        return this.name;
    }

    SubqueryExpression getSource() {
        return this.source;
    }
}
