package ZenraTor;

/**
 * Reads, from a metadata query, the table it reads (its first table reference) and the string
 * literals its WHERE compares TABLE_NAME and TABLE_SCHEMA with.
 */
public class TableNameExtractor implements SqlVisitor {
    private TableRef table;
    private LiteralValue tableName;
    private LiteralValue schemaName;

    @Override
    public void visitTableRef(TableRef tableRef) {
        // Only the first reference visited is kept. TableRef.accept visits a join before its
        // sides, so for a join this is the join itself.
        if (this.table == null) {
            this.table = tableRef;
        }
    }

    @Override
    public void visitJoin(QueryMetadata join) {
    }

    @Override
    public void visitLiteral(ColumnItem literal) {
    }

    @Override
    public void visitComparison(Condition comparison) {
        if (!(comparison instanceof ComparisonPredicate)) {
            return;
        }
        ComparisonPredicate c = (ComparisonPredicate)comparison;
        // Only column = 'string' is matched. The reversed form 'x' = TABLE_NAME, or a constant
        // that is not a string, is ignored.
        if (c.getOperator() == ComparisonOperator.EQUAL && c.getLeft() instanceof SlotRefExpr && c.getRight().isConstant()
                && c.getRight().getValue().getType() == DataType.STRING) {
            // A later match overwrites an earlier one, so the last comparison visited wins.
            if (StringUtils.equalsIgnoreCase("TABLE_NAME", c.getColumnName())) {
                this.tableName = c.getRight().getValue();
            } else if (StringUtils.equalsIgnoreCase("TABLE_SCHEMA", c.getColumnName())) {
                this.schemaName = c.getRight().getValue();
            }
        }
    }

    @Override
    public void visitOrder(OrderByItem order) {
    }

    /**
     * Whether both the table name and the schema were found.
     */
    public boolean isFound() {
        return this.tableName != null && this.schemaName != null;
    }

    public LiteralValue getTableName() {
        return this.tableName;
    }

    public LiteralValue getSchemaName() {
        return this.schemaName;
    }

    public TableRef getTableIdentifier() {
        return this.table;
    }
}
