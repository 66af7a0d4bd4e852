package ZenraTor;

/**
 * A stored procedure, as metadata calls list them. Impala reports none, so no member is read.
 */
public class ProcedureInfo {
}
