package ZenraTor;

/**
 * Stand-in for what a processing handler of the bundled SQL engine generates, which the tree
 * does not hold. No member of it is called.
 */
public class GenerationResult {
}
