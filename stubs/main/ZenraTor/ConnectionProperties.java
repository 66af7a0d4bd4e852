package ZenraTor;

/**
 * Stand-in for the remoting host's settings of one client connection.
 */
public class ConnectionProperties {
}
