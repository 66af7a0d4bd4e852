package ZenraTor;

/**
 * The LISTINDEXES procedure that ProcedureResolver maps; the driver has no stored procedures.
 */
class ListIndexes {
}
