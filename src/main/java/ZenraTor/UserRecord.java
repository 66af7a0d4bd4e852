package ZenraTor;

/**
 * An account of the remoting host: its stored password and its privileges.
 */
public interface UserRecord {

    public String getPassword();

    public boolean hasPrivilege(PrivilegeType privilege);
}
