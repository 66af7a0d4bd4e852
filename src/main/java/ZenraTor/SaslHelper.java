package ZenraTor;

import javax.security.sasl.SaslClient;
import javax.security.sasl.SaslException;

/**
 * Makes the SASL client that signs a connection in.
 */
public interface SaslHelper {

    /**
     * open asks for a new client for every sign-in, from inside run.
     */
    public SaslClient createClient() throws SaslException;

    /**
     * Runs the sign-in, in the security context the mechanism needs.
     */
    public <T> T run(java.util.concurrent.Callable<T> action) throws Exception;
}
