package ZenraTor;

/**
 * The columns an event carries with its items; none are defined.
 */
class ColumnSet
{
}
