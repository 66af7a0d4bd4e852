package ZenraTor;

/**
 * One row of a result that a handler or fetcher hands on.
 */
public class RowData {
}
