package ZenraTor;

/**
 * The list of a SELECT that an item comes from.
 */
public enum ClauseKind {
    /**
     * The only kind: items from the column list of a SELECT.
     */
    COLUMNS
}
