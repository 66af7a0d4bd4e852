package ZenraTor;

/**
 * A primary key column, as metadata calls list them. No member is read.
 */
public class PrimaryKeyInfo {
}
