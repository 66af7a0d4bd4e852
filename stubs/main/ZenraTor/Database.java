package ZenraTor;

/**
 * Stand-in for the database of the bundled SQL engine that its function nodes belong to, which
 * the tree does not hold. No member of it is called.
 */
public class Database {
}
