package ZenraTor;

/**
 * The EXECOPERATION procedure that ProcedureResolver maps; the driver has no stored procedures.
 */
class ExecOperation {
}
