package ZenraTor;

import javax.security.auth.callback.Callback;
import javax.security.auth.callback.NameCallback;
import javax.security.auth.callback.PasswordCallback;
import javax.security.sasl.Sasl;
import javax.security.sasl.SaslClient;
import javax.security.sasl.SaslException;

/**
 * Signs in with a user name and password (SASL PLAIN), which the server checks against LDAP.
 */
public class LdapHelper implements SaslHelper {
    private final String user;
    private final String password;

    public LdapHelper(String user, String password) {
        this.user = user;
        this.password = password;
    }

    @Override
    public SaslClient createClient() throws SaslException {
        // No authorization id is passed, so only the user name identifies the client.
        return Sasl.createSaslClient(new String[] {"PLAIN"}, null, "ldap", "localhost", null, callbacks -> {
            for (Callback c : callbacks) {
                if (c instanceof NameCallback) {
                    ((NameCallback)c).setName(this.user);
                } else if (c instanceof PasswordCallback) {
                    ((PasswordCallback)c).setPassword(this.password.toCharArray());
                }
            }
        });
    }

    @Override
    public <T> T run(java.util.concurrent.Callable<T> action) throws Exception {
        // PLAIN needs no login subject, so the action runs directly on the calling thread.
        return action.call();
    }
}
