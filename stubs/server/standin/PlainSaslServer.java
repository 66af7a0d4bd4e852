package standin;

import java.nio.charset.StandardCharsets;
import java.security.Provider;
import java.security.Security;
import java.util.Map;
import javax.security.auth.callback.Callback;
import javax.security.auth.callback.CallbackHandler;
import javax.security.auth.callback.NameCallback;
import javax.security.auth.callback.PasswordCallback;
import javax.security.sasl.AuthorizeCallback;
import javax.security.sasl.SaslException;
import javax.security.sasl.SaslServer;
import javax.security.sasl.SaslServerFactory;

/**
 * Stand-in for the server side of SASL PLAIN (RFC 4616), which an Impala server checks against
 * LDAP and the JDK does not have: the response "authzid NUL user NUL password" is handed to the
 * callback handler as a NameCallback, a PasswordCallback and an AuthorizeCallback, and the
 * sign-in succeeds when the handler authorizes it.
 */
public class PlainSaslServer implements SaslServer {
    private final CallbackHandler handler;
    private String authorizationId;

    PlainSaslServer(CallbackHandler handler) {
        this.handler = handler;
    }

    /**
     * Makes PLAIN known to javax.security.sasl.Sasl.createSaslServer.
     */
    static synchronized void register() {
        if (Security.getProvider("Hs2StandInPlain") == null) {
            Provider provider = new Provider("Hs2StandInPlain", "1.0", "SASL PLAIN server") {
            };
            provider.put("SaslServerFactory.PLAIN", Factory.class.getName());
            Security.addProvider(provider);
        }
    }

    public static class Factory implements SaslServerFactory {
        @Override
        public SaslServer createSaslServer(String mechanism, String protocol, String serverName,
                Map<String, ?> props, CallbackHandler handler) {
            return "PLAIN".equals(mechanism) ? new PlainSaslServer(handler) : null;
        }

        @Override
        public String[] getMechanismNames(Map<String, ?> props) {
            return new String[] {"PLAIN"};
        }
    }

    @Override
    public String getMechanismName() {
        return "PLAIN";
    }

    @Override
    public byte[] evaluateResponse(byte[] response) throws SaslException {
        String[] parts = new String(response, StandardCharsets.UTF_8).split("\0", -1);
        if (parts.length != 3) {
            throw new SaslException("PLAIN: malformed response");
        }
        NameCallback name = new NameCallback("user");
        name.setName(parts[1]);
        PasswordCallback password = new PasswordCallback("password", false);
        password.setPassword(parts[2].toCharArray());
        AuthorizeCallback authorize = new AuthorizeCallback(parts[1], parts[0].isEmpty() ? parts[1] : parts[0]);
        try {
            this.handler.handle(new Callback[] {name, password, authorize});
        } catch (Exception e) {
            throw new SaslException("PLAIN: " + e.getMessage(), e);
        }
        if (!authorize.isAuthorized()) {
            throw new SaslException("PLAIN: user name or password refused for " + parts[1]);
        }
        this.authorizationId = authorize.getAuthorizedID();
        return new byte[0];
    }

    @Override
    public boolean isComplete() {
        return this.authorizationId != null;
    }

    /**
     * Before completion this returns null, whereas the SaslServer contract throws
     * IllegalStateException.
     */
    @Override
    public String getAuthorizationID() {
        return this.authorizationId;
    }

    @Override
    public byte[] unwrap(byte[] incoming, int offset, int len) {
        throw new IllegalStateException("PLAIN has no security layer");
    }

    @Override
    public byte[] wrap(byte[] outgoing, int offset, int len) {
        throw new IllegalStateException("PLAIN has no security layer");
    }

    /**
     * Always null, even before completion, whereas the SaslServer contract throws
     * IllegalStateException then.
     */
    @Override
    public Object getNegotiatedProperty(String name) {
        return null;
    }

    @Override
    public void dispose() {
    }
}
