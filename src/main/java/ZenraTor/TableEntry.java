package ZenraTor;

/**
 * A table or view: catalog, schema, name, type (TABLE or VIEW) and remarks.
 */
public class TableEntry {
    private final String catalog;
    private final String schema;
    private final String name;
    private final String type;
    private final String remarks;

    /**
     * label, readOnly and definition are accepted but not kept, so no getter returns them.
     */
    public TableEntry(String catalog, String schema, String name, String type, String label,
            String remarks, boolean readOnly, String definition) {
        this.catalog = catalog;
        this.schema = schema;
        this.name = name;
        this.type = type;
        this.remarks = remarks;
    }

    public String getCatalog() {
        return this.catalog;
    }

    public String getSchema() {
        return this.schema;
    }

    public String getName() {
        return this.name;
    }

    public String getType() {
        return this.type;
    }

    public String getRemarks() {
        return this.remarks;
    }
}
