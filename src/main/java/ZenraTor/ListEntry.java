package ZenraTor;

/**
 * An item of an ItemList, ColumnList or ObjectList; their users ask nothing more of it.
 */
interface ListEntry {
}
