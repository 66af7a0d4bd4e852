package ZenraTor;

/**
 * The plan of a query, as an explanation gives it. No member is read.
 */
public class ExplainResult {
}
