package ZenraTor;

/**
 * The kind of name a SqlRewriter is rewriting.
 */
public enum IdentifierKind {
    /**
     * The only kind, so a rewriter is asked only about table names.
     */
    TABLE
}
