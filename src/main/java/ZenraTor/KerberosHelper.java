package ZenraTor;

import java.security.PrivilegedActionException;
import java.security.PrivilegedExceptionAction;
import java.util.HashMap;
import java.util.Map;
import javax.security.auth.Subject;
import javax.security.auth.login.AppConfigurationEntry;
import javax.security.auth.login.Configuration;
import javax.security.auth.login.LoginContext;
import javax.security.sasl.Sasl;
import javax.security.sasl.SaslClient;
import javax.security.sasl.SaslException;

/**
 * Signs in with Kerberos (SASL GSSAPI) as the user of the local ticket cache, to the service
 * principal KerberosSPN (default impala) at the server's host.
 */
public class KerberosHelper implements SaslHelper {
    private final SessionContext context;
    /**
     * False until set; it is passed to the login module as useTicketCache.
     */
    private boolean useTicketCache;
    private boolean requestMutualAuth;

    public KerberosHelper(SessionContext context) {
        this.context = context;
    }

    public void setUseTicketCache(boolean useTicketCache) {
        this.useTicketCache = useTicketCache;
    }

    public void setRequestMutualAuth(boolean requestMutualAuth) {
        this.requestMutualAuth = requestMutualAuth;
    }

    @Override
    public SaslClient createClient() throws SaslException {
        Map<String, String> props = new HashMap<String, String>();
        // QOP auth asks for authentication only, with no integrity or confidentiality layer.
        props.put(Sasl.QOP, "auth");
        // SERVER_AUTH asks the server to prove its identity as well; false unless
        // setRequestMutualAuth(true) was called.
        props.put(Sasl.SERVER_AUTH, String.valueOf(this.requestMutualAuth));
        // A blank or missing KerberosSPN gives impala; a blank or missing server gives localhost.
        String service = StringUtils.isBlank(this.context.getProperty("KerberosSPN")) ? "impala" : this.context.getProperty("KerberosSPN");
        return Sasl.createSaslClient(new String[] {"GSSAPI"}, null, service,
                StringUtils.isBlank(this.context.getProperty("server")) ? "localhost" : this.context.getProperty("server"), props, null);
    }

    @Override
    public <T> T run(java.util.concurrent.Callable<T> action) throws Exception {
        Map<String, String> options = new HashMap<String, String>();
        options.put("useTicketCache", String.valueOf(this.useTicketCache));
        // doNotPrompt makes the login fail rather than ask for a password when no credentials are
        // found.
        options.put("doNotPrompt", "true");
        Configuration config = new Configuration() {
            @Override
            public AppConfigurationEntry[] getAppConfigurationEntry(String name) {
                return new AppConfigurationEntry[] {new AppConfigurationEntry("com.sun.security.auth.module.Krb5LoginModule",
                        AppConfigurationEntry.LoginModuleControlFlag.REQUIRED, options)};
            }
        };
        // The configuration ignores the entry name, so every name gets the one Krb5LoginModule
        // entry.
        LoginContext login = new LoginContext("ImpalaKerberos", new Subject(), null, config);
        login.login();
        try {
            // The action runs as the logged-in subject, so GSSAPI inside it sees that subject's
            // Kerberos credentials.
            return Subject.doAs(login.getSubject(), (PrivilegedExceptionAction<T>)action::call);
        } catch (PrivilegedActionException e) {
            // The action's own exception is rethrown unwrapped, so callers see it as the action
            // threw it.
            throw e.getException();
        }
    }
}
