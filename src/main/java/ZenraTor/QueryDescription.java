package ZenraTor;

/**
 * The parameters or results of a query, as a description gives them. No member is read.
 */
public class QueryDescription {
}
