package ZenraTor;

/**
 * The kind of a statement. UNPARSED and GETDELETED are kinds the parser never gives: a statement
 * that does not parse is refused, and no statement reads deleted rows.
 */
public enum StatementType {
    /**
     * Adding or reordering constants changes their ordinal() and compareTo results.
     */
    SELECT, INSERT, OTHER, UPDATE, DELETE, UPSERT, UNPARSED, GETDELETED
}
