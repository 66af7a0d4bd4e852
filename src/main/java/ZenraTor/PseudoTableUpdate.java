package ZenraTor;

/**
 * The PSEUDOTABLEUPDATE procedure that ProcedureResolver maps; the driver has no stored procedures.
 */
class PseudoTableUpdate {
}
