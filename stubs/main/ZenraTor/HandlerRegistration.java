package ZenraTor;

/**
 * Stand-in for the registration of a processing handler in the bundled SQL engine, which the
 * tree does not hold. No member of it is called.
 */
public class HandlerRegistration {
}
