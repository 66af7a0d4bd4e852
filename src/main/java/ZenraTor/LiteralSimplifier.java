/*
 * Visits query statements, recursing into both sides of compound queries and running a
 * NestedQueryVisitor over each one. For an EXISTS select that has a FROM clause and a lone
 * wildcard column, it clears the exists flag and sets the literal 1 as its single column.
 */
package ZenraTor;

import java.util.List;

final class LiteralSimplifier extends StatementVisitor {
  private static final Literal ONE = new Literal(new LiteralValue(DataType.NUMBER, "1"));

  public LiteralSimplifier(StatementVisitor parent, List<Exception> exceptions) {
    super(parent, exceptions);
  }

  @Override
  public void visit(QueryStatement statement, QueryPacket packet) throws Exception {
    if (statement instanceof CompoundQuery) {
      visit(((CompoundQuery) statement).getLeft(), packet);
      visit(((CompoundQuery) statement).getRight(), packet);
      return;
    }

    statement.accept(new NestedQueryVisitor(this, errors, packet));

    SelectQuery sqlQuery = (SelectQuery) statement;
    // A select with no FROM clause is left unchanged.
    if (sqlQuery.getFrom() == null)
      return;
    // a lone wildcard column is replaced by the literal 1
    if (sqlQuery.isExists() && sqlQuery.getColumns().size() == 1
        && sqlQuery.getColumns().get(0) instanceof WildcardColumn) {
      sqlQuery.setExists(false);
      sqlQuery.setSingleColumn(ONE);
    }
  }
}
