package ZenraTor;

import net.sf.jsqlparser.schema.Table;
import net.sf.jsqlparser.statement.create.view.CreateView;
import net.sf.jsqlparser.statement.select.Select;

/**
 * A CREATE VIEW statement: the view's name and its query, and whether it replaces a view of the
 * same name. It prints in the generic form, which the dialect does not change.
 */
public class CreateViewStatement extends QueryStatement {

    /**
     * The dialect is not used, and the statement prints in generic form.
     */
    public CreateViewStatement(SqlDialect dialect) {
        super(new CreateView());
    }

    private CreateView getCreateView() {
        return (CreateView)this.statement;
    }

    public void setReplaceExisting(boolean replace) {
        getCreateView().setOrReplace(replace);
    }

    public void setView(TableRef view) {
        // The TableRef's FROM item must be a plain Table for this cast to hold.
        getCreateView().setView((Table)view.toFromItem());
    }

    public void setQuery(QueryStatement query) {
        // The query's statement must be a Select; a query node of any other kind throws
        // ClassCastException here.
        getCreateView().setSelect((Select)query.statement);
    }
}
