package ZenraTor;

/**
 * The checks a QueryCheck can be.
 */
public enum CheckType {
    /**
     * The only check so far; CheckOptions holds a set of these.
     */
    UniqueAlias
}
