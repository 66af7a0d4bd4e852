package ZenraTor;

/**
 * A column that identifies a row of a table, as metadata calls list them. No member is read.
 */
public class RowIdentifierInfo {
}
