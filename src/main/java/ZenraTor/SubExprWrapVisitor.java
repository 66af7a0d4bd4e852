package ZenraTor;

import net.sf.jsqlparser.expression.BinaryExpression;
import net.sf.jsqlparser.expression.ExpressionVisitorAdapter;
import net.sf.jsqlparser.expression.Parenthesis;
import net.sf.jsqlparser.statement.select.PlainSelect;
import net.sf.jsqlparser.statement.select.SelectItem;

/**
 * Puts each operand of a binary expression that is itself a binary expression in parentheses,
 * in a SELECT's select list and WHERE: a + b * c becomes a + (b * c), so the grouping no longer
 * rests on the operators' precedence.
 */
public class SubExprWrapVisitor extends ExpressionVisitorAdapter {

    public void visit(CommandInfo command) {
        QueryDefinition query = command.getSelect();
        // Only a statement with a select is touched.
        if (query == null) {
            return;
        }
        PlainSelect select = query.getPlainSelect();
        for (SelectItem<?> item : select.getSelectItems()) {
            // The select list and WHERE are rewritten in place. Other clauses are left unchanged.
            item.getExpression().accept(this);
        }
        if (select.getWhere() != null) {
            select.getWhere().accept(this);
        }
    }

    @Override
    protected void visitBinaryExpression(BinaryExpression expr) {
        // An operand already wrapped is a Parenthesis rather than a BinaryExpression, so a second
        // run adds no parentheses at this level.
        if (expr.getLeftExpression() instanceof BinaryExpression) {
            expr.setLeftExpression(new Parenthesis(expr.getLeftExpression()));
        }
        if (expr.getRightExpression() instanceof BinaryExpression) {
            expr.setRightExpression(new Parenthesis(expr.getRightExpression()));
        }
        // Operands are wrapped before super visits them.
        super.visitBinaryExpression(expr);
    }
}
