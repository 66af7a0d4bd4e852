package ZenraTor;

/**
 * Stand-in for the bundled SQL engine's name resolution, which the tree does not hold: what a
 * query context resolves expressions with.
 */
public interface ResolverContext {

    ResolvedExpression resolveExpression(QueryMetadata expr);
}
