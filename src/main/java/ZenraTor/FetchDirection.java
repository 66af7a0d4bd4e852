package ZenraTor;

/**
 * The order a row set is asked to read its rows in, as java.sql.ResultSet's FETCH_ constants.
 */
public enum FetchDirection {
    /**
     * Each constant matches the ResultSet FETCH_ constant with the same suffix.
     */
    FORWARD, REVERSE, UNKNOWN
}
