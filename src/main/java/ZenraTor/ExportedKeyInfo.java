package ZenraTor;

/**
 * A key of a table that other tables refer to, as metadata calls list them. Impala reports none, so no member is read.
 */
public class ExportedKeyInfo {
}
