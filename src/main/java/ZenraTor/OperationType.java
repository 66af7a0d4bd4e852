package ZenraTor;

/**
 * What an ALTER TABLE operation does.
 */
public enum OperationType {
    ADD_FOREIGN_KEY, ALTER_COLUMN, DROP_COLUMN, DROP_CONSTRAINT, RENAME_COLUMN, RENAME_TABLE
}
