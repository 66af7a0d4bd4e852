package ZenraTor;

/**
 * Stand-in for the context that the bundled SQL engine hands its processing handlers, which
 * the tree does not hold. No member of it is called.
 */
public class HandlerContext {
}
