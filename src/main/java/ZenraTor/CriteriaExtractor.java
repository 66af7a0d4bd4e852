/*
 * Turns the assigned columns and WHERE conditions of a parsed statement into a Hashtable from
 * column names to string values, formatted through the session's input and output formatters.
 * extractCriteria resets the per-call state and dispatches to collectFromStatement. That method
 * handles assigned columns and walks the WHERE clause, either loosely with collectFromCondition or
 * strictly with collectAndCriteria. Every value ends in putCriterion. addColumnCriterion and
 * getTableCache read the statement held in stat, so extractCriteria must run before them.
 */
package ZenraTor;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

public class CriteriaExtractor {
	
	private SessionContext ctx;
	/**
	 * Rebuilt on each extraction; a value is a String or, for a repeated key with useKey, a List
	 * of Strings.
	 */
	private Hashtable criteria = new Hashtable();
	private CommandInfo stat;
	/**
	 * Numbers mapped keys when UseMappedInput is on and restarts at 1 on each extraction, giving
	 * mappedname1, mappedname2 and so on.
	 */
	private int mappedCounter;
	private Hashtable<String, TableMetadata> tableCache;
	
	public CriteriaExtractor(SessionContext context) {
		this.ctx = context;
	}
	
	public void setIgnoreEmpty(boolean ignore) {
		ignoreEmpty = ignore;
	}
	
	/**
	 * When set, a column whose metadata has an empty info:value property adds no criterion.
	 */
	private boolean ignoreEmpty = false;

	public Hashtable extractCriteria(QueryState state, ParameterValues params) throws Exception {
		stat = state.getCommand();
		int statType = 0;
		mappedCounter = 1;
		criteria = new Hashtable();
		tableCache = null;
		
		// Command type 4 and empty commands return an empty table.
		if (state.getCommandType() != 4 && !stat.isEmpty()) {
			
			// An unparsed statement is rejected when it is invalid for the command type, and also
			// whenever ParseSql is on, which is the default.
			if ((stat.getType() == StatementType.UNPARSED) && (!SqlUtil.isValidStatement(ctx, state) || ConfigRegistry.instance.getBoolean(ConfigKey.ParseSql, true))) { 
				throw ErrorFactory.create("ConnectionException", "Invalid statement for the command type specified.", new Object[0]);
			}
		
			// Codes: 1 for insert or upsert, 2 update, 3 delete, 4 getdeleted, 0 otherwise; with
			// 0, assigned columns are not collected.
			if (stat.getType() == StatementType.UPDATE) {
				statType = 2;
			} else if (stat.getType() == StatementType.INSERT || stat.getType() == StatementType.UPSERT) {
				statType = 1;
			} else if (stat.getType() == StatementType.DELETE) {
				statType = 3;
			} else if (stat.getType() == StatementType.GETDELETED) {
				statType = 4;
			}
			
			if (stat.getStatement() != null)
				collectFromStatement(criteria, stat.getStatement(), params, statType);
		}
		return criteria;
	}

	private void collectFromStatement(Hashtable criteria, QueryMetadata stat, ParameterValues params, int statType) throws Exception {
		
		// An insert from a subquery, a VALUES statement with expressions, or a statement with a
		// select source yields no criteria at all, not even from WHERE.
		boolean handled = false;
		
		if (stat instanceof InsertCommand && ((InsertCommand)stat).getSubquery() != null)
			handled = true;

		if (stat instanceof ValuesStatement && ((ValuesStatement)stat).getExpressions() != null)
			handled = true;

		if (stat instanceof SelectSource && ((SelectSource)stat).getSource() != null) {
			
			handled = true;
		}

		if (!handled) {
			
			if (stat.getColumns() != null && statType != 0) {
				
				TableMetadata table = null;
				for (ColumnItem col : stat.getColumns()) {
					
					// Updates check each assigned column against table metadata unless
					// FlexibleSchema is on; the metadata is fetched once, on the first column.
					if (statType == 2 && !ConfigRegistry.instance.getBoolean(ConfigKey.FlexibleSchema, false)) {
						
						if (table == null) {
							
							TableRef tKey = stat.getTable();
							table = ctx.getTable(tKey.getCatalog(), tKey.getSchema(), tKey.getName(), false, true);
						}
						checkUpdatableColumn(ctx, col, table);
					}
					
					// Assigned columns pass useKey true, so a column assigned twice collects a
					// list of values.
					if (col instanceof SlotRefExpr)
						addColumnCriterion(criteria, (SlotRefExpr)col, null, params, true);
				}
			}
		    if (stat.getWhere() != null) {
		    	
				// The loose walk takes comparisons from any branch, under NOT and OR alike and
				// with any operator; the strict walk keeps only equalities joined by AND.
				if (ctx.getBooleanOption("EnableLooseCriteriaEvaluation", false)) {
		    		collectFromCondition(criteria, stat.getWhere(), params);
		    	}
				else {
		    		collectAndCriteria(criteria, stat.getWhere(), params);
		    	}
		    }
		}
	}
	
	/**
	 * Only comparisons whose left side is a column are used; other condition kinds are ignored.
	 * For example, a = 1 OR NOT b > 2 can add entries for both a and b.
	 */
	private void collectFromCondition(Hashtable criteria, SqlExpression condition, ParameterValues params) throws Exception {
		
		if (condition instanceof NotCondition) {
			
			collectFromCondition(criteria, ((NotCondition)condition).getOperand(), params);
		} else if (condition instanceof ComparisonPredicate) {

			if (((ComparisonPredicate)condition).getLeft() instanceof SlotRefExpr)		
				addColumnCriterion(criteria, (SlotRefExpr)((ComparisonPredicate)condition).getLeft(), ((ComparisonPredicate)condition).getRight(), params, false);
			
		} else if (condition instanceof BinaryCondition) {
			
			collectFromCondition(criteria, ((BinaryCondition)condition).getLeft(), params);
			collectFromCondition(criteria, ((BinaryCondition)condition).getRight(), params);
		}
	}
	
	/**
	 * On any non-And logical operator this clears everything collected so far, assigned-column
	 * criteria included, and returns false. For example, a = 1 AND (b = 2 OR c = 3) adds a, then
	 * meets the OR and leaves an empty table. Comparisons that are not equalities are skipped and
	 * still return true.
	 */
	private boolean collectAndCriteria(Hashtable criteria, SqlExpression condition, ParameterValues params) throws Exception {		
		if (condition instanceof ComparisonPredicate) {
			
			ComparisonPredicate comp = (ComparisonPredicate)condition;
			if (comp.getOperator() == ComparisonOperator.EQUAL) {
				if (comp.getLeft() instanceof SlotRefExpr)
					addColumnCriterion(criteria, (SlotRefExpr) ((ComparisonPredicate)condition).getLeft(), ((ComparisonPredicate)condition).getRight(), params, false);
			}
		} else if (condition instanceof BinaryCondition) {
			
			BinaryCondition binCond = (BinaryCondition)condition;
			if (binCond.getOperator() == LogicalOperator.And) {
				
				if (!collectAndCriteria(criteria, binCond.getLeft(), params))
					return false;
				
				if (!collectAndCriteria(criteria, binCond.getRight(), params))
					return false;
			} else {
				criteria.clear();
				return false;
			}
		}		
		return true;
	}
	
	private void addColumnCriterion(Hashtable criteria, SlotRefExpr col, SqlExpression valueExpr, ParameterValues params, boolean useKey) throws Exception {
		
		// The table name comes from the statement, not from the column's qualifier; lowercased, it
		// is the cache key for unqualified columns.
		String tableName = stat.getStatement().getTable().getName().toLowerCase();
		String columnKey = col.getName();
		String columnName = columnKey;

		// An assigned column has no comparison value, so its assigned value is used.
		if (valueExpr == null)
			valueExpr = col.getAssignedValue();

		// With UseInternalName, the key becomes the table's internalcolumnname property when that
		// is present and non-empty; otherwise the original name stays.
		if (ConfigRegistry.instance.getBoolean(ConfigKey.UseInternalName, false)) {
			TableMetadata table = ctx.getTable(null, null, tableName, false, true);
			if (table.hasColumn(normalizeColumnName(columnKey)))
				columnName = table.getColumnProperty(normalizeColumnName(columnKey), "internalcolumnname");

			if (columnName == null || columnName.length() <= 0)
				columnName = columnKey;
		}
		
		ValueFormatter outFmt = ctx.getOutputFormatter();
		ValueFormatter inFmt = ctx.getInputFormatter();
		
		TableMetadata tableMeta;
		if (col.getTable() != null) {
			
			tableMeta = getTableCache().get(col.getTable().getFullName());
		} else {
			
			tableMeta = getTableCache().get(tableName);
		}
		
		// A column without metadata is treated as VARCHAR of length 2000, so its string values
		// pass through unchanged.
		ColumnDescriptor col_metadata = new ColumnDescriptor(col.getName(), java.sql.Types.VARCHAR, 2000);
		if (tableMeta != null && tableMeta.hasColumn(col.getName()))
			col_metadata = tableMeta.getColumn(col.getName());
		
		if (ignoreEmpty && StringUtils.isEmpty(col_metadata.getProperty("info:value"))) {
			return;
		}
		
		// A parameter is recorded only when it resolves to a non-null value and criteria has no
		// entry yet under the raw column name.
		if (ExpressionUtil.isParameter(valueExpr)) {

			ColumnValue columnExpr = lookupValue(params, ((Literal)valueExpr).getParameterName());

			if (columnExpr != null && columnExpr.getValue() != null && !criteria.containsKey(columnKey)) {
				
				Object value = columnExpr.getValue();
				// String values for column types DECIMAL, DOUBLE, FLOAT, TIMESTAMP and DATE are parsed and
				// reformatted to the output format; other strings pass unchanged.
				String strValue = value instanceof String    ? (java.sql.Types.DECIMAL == col_metadata.getType() || java.sql.Types.DOUBLE == col_metadata.getType() || java.sql.Types.FLOAT == col_metadata.getType() || java.sql.Types.TIMESTAMP == col_metadata.getType() || java.sql.Types.DATE == col_metadata.getType() ? outFmt.format(inFmt.parse((String)value, col_metadata.getType(), col_metadata.getScale())) : (String)value) : outFmt.format(columnExpr.getValue()); 
				
				if (strValue != null)
					putCriterion(criteria, columnName, strValue, useKey);
			}
		} else if (valueExpr instanceof ValueList) {
			// IN lists are joined into one string of the form ('a',n): string and datetime items
			// are quoted, number literals are reformatted through numberParser, and an unresolved
			// parameter leaves an empty, unquoted item.
			StringBuilder inListBuff = new StringBuilder();

			for (SqlExpression inListValue : ((ValueList)valueExpr).getValues()) {
				
				if (inListBuff.length() > 0)
					inListBuff.append(",");
				
				DataType dataType = DataType.UNKNOWN;
				String inListValueString = "";
				
				if (ExpressionUtil.isParameter(inListValue)) {
					ColumnValue columnExpr = lookupValue(params, ((Literal)inListValue).getParameterName());

					if (columnExpr != null && columnExpr.getValue() != null && !criteria.containsKey(columnKey)) {

						dataType = SqlUtil.toDataType(col_metadata.getType());
						Object value = columnExpr.getValue();
						inListValueString = value instanceof String   ? (java.sql.Types.DECIMAL == col_metadata.getType() || java.sql.Types.DOUBLE == col_metadata.getType() ||  java.sql.Types.FLOAT == col_metadata.getType() || java.sql.Types.TIMESTAMP == col_metadata.getType() || java.sql.Types.DATE == col_metadata.getType() ? outFmt.format(inFmt.parse((String)value, col_metadata.getType(), col_metadata.getScale())) : (String)value) : outFmt.format(value);
					}
				} else {
					
					LiteralValue literal = inListValue.getValue();
					dataType = literal.getType();

					inListValueString = literal.asString("");
					if (DataType.NUMBER == dataType) {
						inListValueString = outFmt.format(ValueFormatter.numberParser.parse(inListValueString, col_metadata.getType(), col_metadata.getScale()));
					}
				}

				boolean quoted = dataType == DataType.STRING || dataType == DataType.DATETIME; 
				if (quoted)
					inListBuff.append("'").append(inListValueString).append("'");
				else
					inListBuff.append(inListValueString);
			}

			putCriterion(criteria, columnName, "(" + inListBuff.toString() + ")", useKey);
			
		} else if (valueExpr instanceof Literal) {

			String strValue = null;
			LiteralValue literal = valueExpr == null ? null : valueExpr.getValue();

            // A NULL literal adds nothing. For decimal-type columns, number literals go through
            // numberParser and other literals through the input formatter. Date columns parse with
            // the input formatter, and other types keep the literal text.
            if (literal != null && DataType.NULL != literal.getType()) { 
				if (java.sql.Types.DECIMAL == col_metadata.getType() || java.sql.Types.DOUBLE == col_metadata.getType() || java.sql.Types.FLOAT == col_metadata.getType()) {
					strValue = literal.getType() == DataType.NUMBER ?
							outFmt.format(ValueFormatter.numberParser.parse(literal.asString(null), col_metadata.getType(), col_metadata.getScale()))
						  : outFmt.format(inFmt.parse(literal.asString(null), col_metadata.getType(), col_metadata.getScale()));
					
				} else if (java.sql.Types.TIMESTAMP == col_metadata.getType() || java.sql.Types.DATE == col_metadata.getType()) {
					Object date = null;

					String dateStr = literal.asString(null);
					// A date that fails to parse is passed on as raw text only if
					// SupportsDateLiterals is enabled; otherwise the parse error propagates.
					try {
						date = inFmt.parse(dateStr, col_metadata.getType(), col_metadata.getScale());
					} catch (DriverException e1) {
						// fall back to the raw literal when date literals are supported
						if (ctx.isEnabled(ConfigKey.SupportsDateLiterals, false)) {
							date = dateStr;
						} else
							throw e1;
					}
					strValue = outFmt.format(date);
				} else {
					strValue = literal.asString(null);
				}
			}
			
			if (strValue != null)
				putCriterion(criteria, columnName, strValue, useKey);
		}	
	}
	
	/**
	 * Built lazily once per call for that call's statement; a failed lookup leaves an empty
	 * table so columns fall back to defaults.
	 */
	private Hashtable<String, TableMetadata> getTableCache() {

		if (tableCache == null) {
			
			tableCache = new Hashtable<>();
			if (stat.getStatement() != null) {
				try {

					// Assigned only on success, so a failure keeps the empty table made above and
					// is not retried within this extraction.
					tableCache = ctx.getTableMetadata(stat.getStatement());
				} catch (Exception e) {
					// table metadata is optional here
				}
			}
		}
		return tableCache;
	}
	
	/**
	 * Rejects unknown columns, and also read-only columns unless allowreadonlycolumnsinupdate is
	 * set.
	 */
	private static void checkUpdatableColumn(SessionContext ctx, ColumnItem column, TableMetadata table) throws Exception {
		if (!table.hasColumn(column.getName())) { 
	        throw ErrorFactory.create("ColumnDoesNotExistException", "The column [{0}] does not exist", new Object[]{column.getName()});
		}
		
		if (!ctx.getBooleanOption("allowreadonlycolumnsinupdate", false) && table.isReadOnly(column.getName())) {
	        throw ErrorFactory.create("ReadOnlyException", "Column [{0}] could not be updated. This column is read-only.", new Object[]{column.getName()});
		}		
	}	
	
	private static ColumnValue lookupValue(ParameterValues params, String param) {
		return SqlUtil.findParameter(params, param);
	}
	
	/**
	 * Cuts the name at its first '#', so a#b gives a. If nothing precedes the '#', as in #b, every
	 * '#' becomes '_', giving _b.
	 */
	private static String normalizeColumnName(String key) {
		
		if (key.contains("#")) {
			
			String result = key.substring(0, key.indexOf('#'));
			if (StringUtils.isEmpty(result))
				result = key.replace("#", "_");
			
			return result;
		} else
			return key;
	}
	
	private void putCriterion(Hashtable criteria, String key, String strValue, boolean useKey) {

		// Normalization is skipped under FlexibleSchema.
		String norm_key = !ConfigRegistry.instance.getBoolean(ConfigKey.FlexibleSchema, false) ? normalizeColumnName(key) : key;
		// The first call for column x puts map:mappedname1=x and mappedname1=value; because each
		// mapped key is unique, mapped values never merge into lists.
		if (ConfigRegistry.instance.getBoolean(ConfigKey.UseMappedInput, false)) {
			criteria.put("map:mappedname" + mappedCounter, norm_key);
			norm_key = "mappedname" + mappedCounter++;
		}
		
		// With useKey, duplicate keys collect into a List in arrival order; without useKey a later
		// value replaces the earlier one.
		if (criteria.containsKey(norm_key) && useKey) {

			Object obj = criteria.get(norm_key);
			if (obj instanceof List) {

				((List)obj).add(strValue);
			} else {
				String strValue1 = (String)obj;
				criteria.remove(norm_key);
				
				List list = new ArrayList(); 
				list.add(strValue1);
				list.add(strValue);
				criteria.put(norm_key, list);
			}
		} else
			criteria.put(norm_key, strValue);
	}
}
