package ZenraTor;

/**
 * An index of a table, as metadata calls list them. Impala reports none, so no member is read.
 */
public class IndexInfo {
}
