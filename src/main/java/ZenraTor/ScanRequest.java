package ZenraTor;

/**
 * Descriptor of the request for shared scan
 *
 */
class ScanRequest {

    /** Request for table scan */
    static final int TABLE_SCAN = 1;
    /** Request for range of rows */
    static final int RANGE_SCAN = 2;
    /** Request for index lookup */
    static final int INDEX_LOOKUP = 3;
    /** Request for listing all tables */
    static final int TABLES_LISTING = 4;
    static final int PARTITION_SCAN = 5;
    /** Request type */
    private int state;
    /** Catalog name of the table */
    private String catalogName;
    /** Schema name */
    private String schemaName;
    /** Table name */
    private String tableName;
    /** The list of column indices for table scan */
    private int[] columnIndexes;
    /** Offset of the first row */
    private int offset;
    /** Number of rows to scan */
    private int limit;
    /** Index to use */
    private int index;
    private String label;
    private SessionState owner;
    private Object source;

    /**
     * Caches the owner's source at construction; later changes to owner.source are not seen here.
     */
    ScanRequest(SessionState owner) {
        this.owner = owner;
        source = owner.source;
    }

    /**
     * Initializes this request with pattern for source scan
     *
     * @param catalogName
     * @param schemaName
     * @param tableName
     * @param columnIndexes
     */
    void initTableScan(String catalogName, String schemaName, String tableName, int[] columnIndexes) {
        // Fields from a previous init are not cleared, so offset, limit, index or label may hold
        // stale values.
        this.state = TABLE_SCAN;
        this.catalogName = catalogName;
        this.schemaName = schemaName;
        this.tableName = tableName;
        this.columnIndexes = columnIndexes;
    }

    /**
     * Initializes this request with the range of rows to scan
     *
     * @param catalogName
     * @param schemaName
     * @param tableName
     * @param offset
     * @param limit
     */
    void initRangeScan(String catalogName, String schemaName, String tableName, int offset, int limit) {
        // Offset and limit are stored as given, with no range check.
        this.state = RANGE_SCAN;
        this.catalogName = catalogName;
        this.schemaName = schemaName;
        this.tableName = tableName;
        this.offset = offset;
        this.limit = limit;
    }

    /**
     * Initializes this descriptor with pattern for index lookup
     *
     * @param index
     * @param label
     */
    void initIndexLookup(int index, String label) {
        // Catalog, schema and table names keep whatever an earlier init set.
        this.state = INDEX_LOOKUP;
        this.index = index;
        this.label = label;
    }

    /**
     * Besides storing the name, this switches the request to a tables listing, overwriting any
     * earlier type.
     */
    void setSchemaName(String schemaName) {
        this.state = TABLES_LISTING;
        this.schemaName = schemaName;
    }

    /**
     * Leaves columnIndexes, offset and limit from any earlier init untouched.
     */
    void initPartitionScan(String catalogName, String schemaName, String tableName) {
        this.state = PARTITION_SCAN;
        this.catalogName = catalogName;
        this.schemaName = schemaName;
        this.tableName = tableName;
    }

    /**
     * True only before any init or setSchemaName call, since each sets a nonzero type.
     */
    boolean isInitial() {
        return state == 0;
    }
}
