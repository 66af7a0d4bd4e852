package ZenraTor;

import net.sf.jsqlparser.schema.Column;
import net.sf.jsqlparser.statement.select.OrderByElement;

/**
 * An item of ORDER BY: the column and the direction.
 */
public class OrderByItem {
    private final OrderByElement element;

    OrderByItem(OrderByElement element) {
        this.element = element;
    }

    /**
     * The column's name; another expression gives its text.
     */
    public String getColumn() {
        // Column names are unquoted; any other expression, such as a function call, keeps its SQL
        // text.
        return this.element.getExpression() instanceof Column
                ? TableRef.unquote(((Column)this.element.getExpression()).getColumnName())
                : this.element.getExpression().toString();
    }

    public SortOrder getSortOrder() {
        // Without ASC or DESC the element counts as ascending.
        return this.element.isAsc() ? SortOrder.Asc : SortOrder.Desc;
    }
}
