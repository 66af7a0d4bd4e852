package ZenraTor;

/**
 * Whether a privilege is held.
 */
enum PrivilegeState {
    /**
     * NO is the only answer a holder can report.
     */
    NO
}
