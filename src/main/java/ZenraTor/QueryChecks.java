package ZenraTor;

/**
 * Tests on the shape of a query.
 */
public class QueryChecks {

    /**
     * Whether the FROM clause lists more than one entry (FROM a, b).
     */
    public static boolean hasJoinTables(QueryDefinition query) {
        // Commas split entries and a JOIN chain counts as one, so FROM a JOIN b gives false.
        return query.getTables().size() > 1;
    }
}
