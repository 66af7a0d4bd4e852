package ZenraTor;

/**
 * Stand-in for the run-time state of the bundled SQL engine, which the tree does not hold.
 * No member of it is called.
 */
public class RuntimeState {
}
