package ZenraTor;

/**
 * The kind of a join; a plain JOIN is INNER.
 */
public enum JoinType {
    /**
     * getJoinType maps every join that is not LEFT, RIGHT or FULL to INNER.
     */
    INNER, LEFT, RIGHT, FULL
}
