package ZenraTor;

/**
 * A foreign key of a table, as metadata calls list them. Impala reports none, so no member is read.
 */
public class ForeignKeyInfo {
}
