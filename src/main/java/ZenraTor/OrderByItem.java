package ZenraTor;

/**
 * An item of ORDER BY, as SqlVisitor.visitOrder names it; the walks of the tree hand over none.
 */
public class OrderByItem {
}
