package ZenraTor;

/**
 * A side of a query that a context holds. No member is called yet.
 */
public class Subquery {
}
