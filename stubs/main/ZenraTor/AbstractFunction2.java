package ZenraTor;

/**
 * Stand-in for the script engine's base of the comparison tags: the fields its subclasses fill.
 * The comparison itself is not rebuilt.
 */
public abstract class AbstractFunction2
{
    protected TagNode element;
    protected Object cachedResult;
    protected Expression attrExpr;
    protected Expression itemExpr;
    protected Expression valueExpr;
    protected String action;
    protected String comparisonName;

    public abstract String getName();
}
