package ZenraTor;

/**
 * The kind of a literal value.
 */
public enum DataType {
    NUMBER, STRING, BOOLEAN, NULL, DATETIME, UNKNOWN
}
