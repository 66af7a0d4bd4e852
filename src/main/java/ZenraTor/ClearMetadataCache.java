package ZenraTor;

/**
 * The CLEARMETADATACACHE procedure that ProcedureResolver maps; the driver has no stored procedures.
 */
class ClearMetadataCache {
}
