package ZenraTor;

/**
 * A cell of a container's row.
 */
public class Cell {
}
