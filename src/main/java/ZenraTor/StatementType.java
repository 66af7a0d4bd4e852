package ZenraTor;

public enum StatementType {
    SELECT, INSERT, OTHER
}
