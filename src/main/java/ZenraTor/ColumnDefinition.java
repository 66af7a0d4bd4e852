package ZenraTor;

/**
 * A column definition of a CREATE or ALTER TABLE: name, type with its precision and scale, and
 * its constraints. The texts are SQL as written; an empty text is not given.
 */
public class ColumnDefinition {
    public String name;
    public String typeName;
    public String precision;
    public String scale;
    /**
     * True unless a NOT NULL constraint clears it; precision and scale stay null when the SQL
     * gives none.
     */
    public boolean nullable = true;
    public boolean primaryKey;
    public boolean unique;
    public String autoIncrement;
    public String defaultValue;
}
