package ZenraTor;

/**
 * The PSEUDOTABLEDELETE procedure that ProcedureResolver maps; the driver has no stored procedures.
 */
class PseudoTableDelete {
}
