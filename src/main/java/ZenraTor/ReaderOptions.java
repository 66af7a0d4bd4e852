package ZenraTor;

/**
 * What MaxColumnReader tracks: the key column whose largest value it keeps and, in group mode,
 * the columns whose values make each row's group key.
 */
class ReaderOptions {
    String keyColumn;
    boolean groupMode;
    String[] groupColumns;
}
