/*
 * Recognizes column references that name a column of one view and replaces them with that view
 * column's defining expression. matches and rewrite compare names with the column aliases in the
 * same way, but rewrite does not re-check the table alias, and it returns the input unchanged when
 * no alias matches.
 */
package ZenraTor;

/*
 * Matches column references against the columns of a view and rewrites them
 */
final class ColumnMatcherRewriter implements ColumnMatcher {

	private final TableRef view;
	
	public ColumnMatcherRewriter(TableRef view) {
		this.view = view;
	}

	@Override
	public boolean matches(SqlExpression expr, SqlExpression tree) {
		
		if (!(expr instanceof SlotRefExpr))
			return false;
		
		SlotRefExpr col = (SlotRefExpr)expr;
		
		// A reference qualified with another alias is not this view's; an unqualified reference
		// goes on to the name check.
		if (col.getTable() != null && !StringUtils.isEqual(col.getTable().getAlias(), view.getAlias()))
			return false;
		
		for (ColumnItem item : view.getDefinition().getColumns()) {
			
			if (StringUtils.isEqual(col.getName(), item.getAlias()))
				return true;
		}
		return false;
	}

	@Override
	public SqlExpression rewrite(SqlExpression expr, SqlExpression tree) {
		
		if (!(expr instanceof SlotRefExpr))
			return expr;
		
		SlotRefExpr col = (SlotRefExpr)expr;

		ColumnItem result = null;
		QueryDefinition query = view.getDefinition();
		
		for (ColumnItem item : query.getColumns()) {
			
			if (StringUtils.isEqual(col.getName(), item.getAlias())) {

				result = item;
				break;
			}
		}
		
		if (null == result)
			return expr;
	
		// The matched view column is first rewritten for this view by ColumnRewriteVisitor, then
		// wrapped below.
		ColumnItem newPred = (ColumnItem)TreeRewriter.rewrite(result, null, new ColumnRewriteVisitor(view));
		
		TableRef newTable = null;
        // With joins the table comes from the view column itself; otherwise a qualified reference
        // is pointed at the view's base table but keeps the reference's alias.
        if (query.getJoins().size() > 0) {

        	newTable = result.getTable();
        } else {
        	
        	newTable = col.getTable();
        	if (newTable != null) {
        		
	        	TableRef table = query.getTable();
	        	newTable = new TableRef(table.getCatalog(), table.getSchema(), table.getName(), newTable.getAlias());
        	}
        }
        
        String newPredAlias = null;
        
        // The reference's alias is carried over only when no enclosing tree is passed.
        if (null == tree) {
        	
        	newPredAlias = col.getAlias();
        }
        
        return new ColumnItemBuilder().withColumn(newPred).withTable(newTable).withAlias(newPredAlias).build();
	}
}
