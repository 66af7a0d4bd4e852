package ZenraTor;

/**
 * A statement prepared on the server. Impala reports none, so no member is read.
 */
public class PreparedRequest {
}
