package ZenraTor;

/**
 * The steps a RewriteStep can be.
 */
public enum RewriteKind {
    /**
     * The only kind so far; RewriteOptions holds the kinds that run.
     */
    WrapSubExpr
}
