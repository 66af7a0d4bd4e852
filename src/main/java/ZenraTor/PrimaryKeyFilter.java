/*
 * Lets at most one column per table keep its primary-key flag: after each beginTable, the first
 * flagged column keeps it and any later flagged column has it cleared before the base class
 * processes it.
 */
package ZenraTor;

class PrimaryKeyFilter extends ConnectionFactory
{
    private boolean primaryKeySeen;

    public PrimaryKeyFilter(JdbcDialect dialect, boolean int64keys, boolean double4create)
    {
        super(dialect, int64keys, double4create);
        
        primaryKeySeen = false;
    }

    @Override
    protected boolean beginTable(QueryMetadata md)
            throws Exception
    {
        // Reset for each table, so every table keeps its own first key column.
        primaryKeySeen = false;

        return super.beginTable(md);
    }

    @Override
    protected ColumnDefinition processColumn(ColumnDefinition col)
            throws Exception
    {

        if (col.primaryKey)
        {
            if (primaryKeySeen)
            {
                col.primaryKey = false;
            }
            else
            {
                primaryKeySeen = true;
            }
        }

        return super.processColumn(col);
    }
}
