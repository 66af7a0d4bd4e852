package ZenraTor;

/**
 * Stand-in for a flag of the bundled SQL engine's query context, which the tree does not hold.
 * No member of it is called.
 */
public class ContextFlag {
}
