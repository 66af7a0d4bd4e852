package ZenraTor;

/**
 * The statement a result's columns come from.
 */
public interface QueryMetadata {
}
