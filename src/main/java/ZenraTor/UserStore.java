package ZenraTor;

/**
 * The accounts the remoting host knows.
 */
public interface UserStore {

    public String[] getUserNames() throws Exception;

    public UserRecord getUser(String name) throws Exception;
}
