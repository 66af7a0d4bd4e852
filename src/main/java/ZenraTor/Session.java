package ZenraTor;

/**
 * A session whose settings a statement's executor reads by name.
 */
public interface Session {

    public String getProperty(String name);
}
