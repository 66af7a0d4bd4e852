package ZenraTor;

import java.util.Properties;

/**
 * A parameter of a stored procedure: where it belongs, its type and direction, and its other
 * attributes (such as default, values and StreamOutput). Impala reports none.
 */
public class ProcedureParameter {
    private final String catalogName;
    private final String schemaName;
    private final String procedureName;
    private final String columnName;
    private final String dataTypeName;
    private final String direction;
    private final boolean required;
    private final String description;
    /**
     * Held as passed, not copied, so later changes to the Properties show through getAttribute.
     */
    private final Properties attributes;

    public ProcedureParameter(String catalogName, String schemaName, String procedureName, String columnName,
            String dataTypeName, String direction, boolean required, String description, Properties attributes) {
        this.catalogName = catalogName;
        this.schemaName = schemaName;
        this.procedureName = procedureName;
        this.columnName = columnName;
        this.dataTypeName = dataTypeName;
        this.direction = direction;
        this.required = required;
        this.description = description;
        this.attributes = attributes;
    }

    public String getCatalogName() { return this.catalogName; }
    public String getSchemaName() { return this.schemaName; }
    public String getProcedureName() { return this.procedureName; }
    public String getColumnName() { return this.columnName; }
    public String getDataTypeName() { return this.dataTypeName; }
    public String getDirection() { return this.direction; }
    public boolean isRequired() { return this.required; }
    public String getDescription() { return this.description; }

    /**
     * Needs non-null attributes; a name not set there, nor in its defaults, gives null.
     */
    public String getAttribute(String name) {
        return this.attributes.getProperty(name);
    }
}
