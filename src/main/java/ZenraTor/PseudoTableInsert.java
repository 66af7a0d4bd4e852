package ZenraTor;

/**
 * The PSEUDOTABLEINSERT procedure that ProcedureResolver maps; the driver has no stored procedures.
 */
class PseudoTableInsert {
}
