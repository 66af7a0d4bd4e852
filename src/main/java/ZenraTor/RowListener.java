package ZenraTor;

/**
 * Told about the rows a reader gives; a reader may ignore it. No member is called.
 */
public interface RowListener {
}
