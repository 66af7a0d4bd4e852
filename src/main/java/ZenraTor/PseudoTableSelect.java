package ZenraTor;

/**
 * The PSEUDOTABLESELECT procedure that ProcedureResolver maps; the driver has no stored procedures.
 */
class PseudoTableSelect {
}
