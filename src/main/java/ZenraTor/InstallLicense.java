package ZenraTor;

/**
 * The INSTALLLICENSE procedure that ProcedureResolver maps; the driver has no stored procedures.
 */
class InstallLicense {
}
