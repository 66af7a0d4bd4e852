package ZenraTor;

/**
 * A function that a query layer registers by name; no member of it is called.
 */
public interface FunctionRef {
}
