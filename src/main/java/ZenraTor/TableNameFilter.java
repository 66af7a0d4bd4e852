/*
 * Acts as one link in a chain of statement filters. filter runs a TableNameExtractor visitor over
 * the statement. When a table is found, the inner SchemaFilter rewrites the statement so that its
 * select gets TABLE_NAME and TABLE_SCHEMA equality conditions for that table. Failures are logged,
 * not thrown, and the statement then goes on to the next filter if there is one.
 */
package ZenraTor;

final class TableNameFilter extends StatementFilter
{
	public TableNameFilter(StatementFilter next)
	{
		super(next);
	}
	
	@Override
	public CommandInfo filter(CommandInfo stmt)
	{
		TableNameExtractor tableName = new TableNameExtractor();
		
		try
		{
			stmt.getStatement().accept(tableName);
			if (tableName.isFound())
				new SchemaFilter(tableName.getTableName(), tableName.getSchemaName(), tableName.getTableIdentifier()).rewrite(stmt);
		}
		catch(Exception e)
		{
			// Swallowing the exception keeps the chain going, so later filters still get the
			// statement.
			if (logger != null)
				logger.log(2, name, StringUtils.getMessage(e), null);
		}
		
		if (next != null)
			stmt = next.filter(stmt);
		
		return stmt;
	}
	
	// adds TABLE_NAME / TABLE_SCHEMA conditions for the extracted table to the query
	class SchemaFilter extends SqlRewriter
	{
		private final LiteralValue tableName;
		private final LiteralValue schemaName;
		private final TableRef request;
		
		public SchemaFilter(LiteralValue table, LiteralValue schema, TableRef request)
		{
			this.tableName = table;
			this.schemaName = schema;
			this.request = request;
		}
		
		
		@Override
		protected SelectCommand rewriteSelect(SelectCommand command) throws Exception
		{
			// When the FROM has a query definition, the conditions are added to it unqualified.
			// They are then also added to the outer WHERE, qualified with the request's alias.
			QueryDefinition query = command.getFrom().getDefinition();
			
			if (query != null)
			{
				query.addCondition(new BinaryCondition(new ComparisonPredicate(new SlotRefExpr("TABLE_NAME"), ComparisonOperator.EQUAL, new Literal(tableName)), LogicalOperator.And,
										     new ComparisonPredicate(new SlotRefExpr("TABLE_SCHEMA"), ComparisonOperator.EQUAL, new Literal(schemaName))));
			}
			
			BinaryCondition where = new BinaryCondition(new ComparisonPredicate(new SlotRefExpr(new TableRef(request.getAlias()), "TABLE_NAME"), ComparisonOperator.EQUAL, new Literal(tableName)), LogicalOperator.And,
					 new ComparisonPredicate(new SlotRefExpr(new TableRef(request.getAlias()), "TABLE_SCHEMA"), ComparisonOperator.EQUAL, new Literal(schemaName)));
			
			// An existing WHERE is kept on the left. Example: x = 1 becomes (x = 1) AND
			// (a.TABLE_NAME = t AND a.TABLE_SCHEMA = s).
			if (command.getWhere() != null)
				where = new BinaryCondition(command.getWhere(), LogicalOperator.And, where);
			
			return new SelectCommand(command.getColumns(), command.getFrom(), where);					
		}
		
		/**
		 * DML statements pass to the base rewriter unchanged.
		 */
		@Override
		protected DmlCommand rewriteDml(DmlCommand dml) throws Exception
		{
			return super.rewriteDml(dml);
		}
	}
}
