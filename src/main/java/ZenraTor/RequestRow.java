package ZenraTor;

/**
 * A row of a table's request description, as metadata calls list them. Impala reports none, so no member is read.
 */
public class RequestRow {
}
