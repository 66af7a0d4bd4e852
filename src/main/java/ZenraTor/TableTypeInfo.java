package ZenraTor;

/**
 * A table type, as metadata calls list them. No member is read.
 */
public class TableTypeInfo {
}
