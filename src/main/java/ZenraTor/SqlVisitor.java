package ZenraTor;

/**
 * Visits the parts of a statement: the statement's accept hands over each table reference, and
 * each comparison that its WHERE requires (those joined by AND).
 */
public interface SqlVisitor {

    public void visitTableRef(TableRef tableRef) throws DriverException;

    public void visitJoin(QueryMetadata join) throws DriverException;

    public void visitLiteral(ColumnItem literal) throws DriverException;

    public void visitComparison(Condition comparison) throws DriverException;

    public void visitOrder(OrderByItem order) throws DriverException;
}
