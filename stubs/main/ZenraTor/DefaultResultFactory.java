package ZenraTor;

/**
 * Stand-in for the remoting host's factory of the results sent to a client.
 */
public class DefaultResultFactory {
}
