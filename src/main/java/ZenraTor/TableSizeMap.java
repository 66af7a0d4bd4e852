package ZenraTor;

/**
 * The table sizes of a TableStats; nothing in the tree reads or fills it, so it holds no members.
 */
class TableSizeMap
{
}
