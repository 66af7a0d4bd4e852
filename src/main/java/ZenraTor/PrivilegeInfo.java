package ZenraTor;

/**
 * A table privilege, as metadata calls list them. No member is read.
 */
public class PrivilegeInfo {
}
