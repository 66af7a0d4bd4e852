package ZenraTor;

/**
 * What a visit of a query hands on to the visits of the queries nested in it; the visits that
 * start at a statement hand on none (null).
 */
public class QueryPacket {
}
