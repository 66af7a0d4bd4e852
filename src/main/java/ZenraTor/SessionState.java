package ZenraTor;

/**
 * The state a shared scan is asked for in: the source it reads.
 */
class SessionState {
    /**
     * Typed Object, so the kind of source is not fixed here.
     */
    Object source;
}
