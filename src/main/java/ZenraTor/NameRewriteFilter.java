/*
 * Rewrites table identifiers in SQL and recurses into subquery columns. For each table identifier,
 * flags decide whether the schema and table qualifiers are kept, with defaults filling in missing
 * ones. Names longer than maxLength are cut down to that length. A new TableRef is built only if
 * some part changed, and then the base rewriter goes on.
 */
package ZenraTor;

public final class NameRewriteFilter extends SqlRewriter
{
	/**
	 * Any value that is not positive turns truncation off, because only maxLength > 0 is tested.
	 */
	private int maxLength = -1;
	/**
	 * The default 7 has bits 4 and 2 set, so both qualifiers are kept. Clearing a bit drops that
	 * qualifier to null.
	 */
	private int flags = 7;
	private String defaultSchema = null;
	private String defaultTable = null;
	
	public void setFlags(int value)
	{
		flags = value;
	}
	
	public void setDefaultSchema(String value)
	{
		defaultSchema = value;
	}
	
	public void setDefaultTable(String value)
	{
		defaultTable = value;
	}
	
	@Override
	protected TableRef rewriteIdentifier(TableRef ident) throws Exception
	{
		if (currentKind == IdentifierKind.TABLE)
		{
			// flag 4 keeps the schema part, flag 2 keeps the table part
			String oldSchema = ident.getSchema();
			String schema = null;
			
			if ((flags & 4) > 0)
			{
				schema = oldSchema;
				if (schema == null)
					schema = defaultSchema; 
			}
			
			String oldTable = ident.getTable();
			String table = null;
			
			if ((flags & 2) > 0)
			{
				table = oldTable;
				if (table == null)
					table = defaultTable;
			}
			
			String oldName = ident.getName();
			String name = oldName;
				
			if (maxLength > 0 && name != null && name.length() > maxLength)
				name = name.substring(0, maxLength);
							
			boolean rewrite = !StringUtils.isEqual(oldSchema, schema) 
							|| !StringUtils.isEqual(oldTable, table) 
							|| !StringUtils.isEqual(oldName, name);
			
			if (rewrite)
			{
				// If the identifier had no alias, its old name becomes the alias.
				ident = new TableRef(schema, table, name, ident.hasAlias() ? ident.getAlias() : oldName, 
									  ident.getCatalog(),
									  ident.getQuoteStart(),
									  ident.getQuoteEnd(),
									  ident.getPosition(),
									  ident.isQuoted(),
									  ident.getSourceText());
			}
		}
		
		return super.rewriteIdentifier(ident);
	}
	
	@Override
	protected ColumnItem rewriteColumn(ColumnItem desc) throws Exception
	{
		if (desc instanceof SubqueryColumn)
		{
			SubqueryExpression subquery = (SubqueryExpression)desc.getExpression();
			// The rewrite runs on a clone, and the column is replaced only when rewrite reports a
			// change.
			QueryDefinition query = (QueryDefinition)subquery.getQuery().clone();
			
			if (rewrite(new CommandInfo(query)))
			    desc = new SubqueryColumn(desc.getAlias(), new SubqueryExpression(query));
		}
				
		return super.rewriteColumn(desc);
	}
}
