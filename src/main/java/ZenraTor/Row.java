package ZenraTor;

/**
 * A row of a container.
 */
public class Row {
}
