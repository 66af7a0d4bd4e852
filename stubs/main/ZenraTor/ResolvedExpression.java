package ZenraTor;

/**
 * Stand-in for an expression resolved by the bundled SQL engine, which the tree does not hold.
 * No member of it is called.
 */
public class ResolvedExpression {
}
