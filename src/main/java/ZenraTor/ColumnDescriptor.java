package ZenraTor;

import java.sql.Types;
import java.util.Hashtable;

/**
 * A column of a table or of a result: where it comes from, its JDBC type and sizes, its flags
 * and extra attributes such as displayDataType.
 */
public class ColumnDescriptor {
    private final int position;
    private final String catalogName;
    private final String schemaName;
    private final String tableName;
    private final String name;
    private final String label;
    /**
     * A java.sql.Types code; isCharType compares it against those constants.
     */
    private final int type;
    private final int columnLength;
    private final int precision;
    private final int scale;
    private final boolean autoIncrement;
    private final boolean readOnly;
    private final boolean key;
    private final boolean nullable;
    private final String remarks;
    private final Hashtable attributes;

    public ColumnDescriptor(int position, String catalogName, String schemaName, String tableName,
            String baseTableName, String name, String label, int type, int columnLength,
            int precision, int scale, boolean autoIncrement, boolean readOnly, boolean key,
            boolean nullable, boolean unique, boolean hidden, boolean generated, String remarks,
            String defaultValue, Hashtable attributes) {
        this.position = position;
        this.catalogName = catalogName;
        this.schemaName = schemaName;
        this.tableName = tableName;
        this.name = name;
        this.label = label;
        this.type = type;
        this.columnLength = columnLength;
        this.precision = precision;
        this.scale = scale;
        this.autoIncrement = autoIncrement;
        this.readOnly = readOnly;
        this.key = key;
        this.nullable = nullable;
        this.remarks = remarks;
        // A null attribute table becomes an empty one, so getProperty returns null for a missing
        // name instead of throwing.
        this.attributes = attributes == null ? new Hashtable() : attributes;
    }

    public int getPosition() { return this.position; }
    public String getCatalogName() { return this.catalogName; }
    public String getSchemaName() { return this.schemaName; }
    public String getTableName() { return this.tableName; }
    public String getName() { return this.name; }
    public String getLabel() { return this.label; }
    public int getType() { return this.type; }
    public int getColumnLength() { return this.columnLength; }
    public int getPrecision() { return this.precision; }
    public int getScale() { return this.scale; }
    public boolean isAutoIncrement() { return this.autoIncrement; }
    public boolean isReadOnly() { return this.readOnly; }
    public boolean isKey() { return this.key; }
    public boolean isNullable() { return this.nullable; }
    public String getRemarks() { return this.remarks; }

    public String getProperty(String name) {
        // Attribute values must be Strings; a value of another type throws ClassCastException
        // here.
        return (String)this.attributes.get(name);
    }

    /**
     * Only these five types count as character types; CLOB, NCLOB and LONGNVARCHAR do not.
     */
    public boolean isCharType() {
        return this.type == Types.CHAR || this.type == Types.VARCHAR || this.type == Types.LONGVARCHAR
                || this.type == Types.NCHAR || this.type == Types.NVARCHAR;
    }

    /**
     * A column known by its name, type and length only.
     */
    public ColumnDescriptor(String name, int type, int columnLength) {
        // Position 0, no catalog, schema or table, the label equal to the name, precision and
        // scale 0, and nullable. There are no remarks, and the attribute table starts empty.
        this(0, null, null, null, null, name, name, type, columnLength, 0, 0, false, false, false, true, false, false,
                false, null, null, null);
    }
}
