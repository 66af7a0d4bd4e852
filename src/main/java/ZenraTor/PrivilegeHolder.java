package ZenraTor;

/**
 * Privileges on one named object.
 */
abstract class PrivilegeHolder {
    /**
     * Fixed at construction; subclasses hold the privilege answers.
     */
    private final String name;

    protected PrivilegeHolder(String name) {
        this.name = name;
    }

    public String getName() {
        return this.name;
    }

    public abstract void setPrivilege(PrivilegeType priv, PrivilegeState answer);

    public abstract PrivilegeState getPrivilege(PrivilegeType priv);
}
