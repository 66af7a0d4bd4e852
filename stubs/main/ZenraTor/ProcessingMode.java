package ZenraTor;

/**
 * Stand-in for the mode a processing handler of the bundled SQL engine runs in, which the tree
 * does not hold. No member of it is called.
 */
public class ProcessingMode {
}
