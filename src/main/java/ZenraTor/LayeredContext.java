/*
 * Wraps a parent statement as one layer of a nested query. Fetch size, scrollability, options and
 * properties go to the parent, while the query, handler, key and functions belong to the layer.
 * The constructor takes the given columns or derives them from the query's parameters and the
 * outermost layer's columns, and picks up the nearest limits table up the parent chain. Function
 * lookups fall back through parent layers.
 */
package ZenraTor;

import java.util.Hashtable;

class LayeredContext implements LayeredContextNode {
	private Statement parent;
	private Statement query;
	private RowContext columns;
	private Hashtable<Object, Hashtable<String, Object>> limits;
	private boolean closed = false;
	private Handler handler = null;
	private TableRef key;
	private Hashtable<String, AbstractFunction> functions;

	public LayeredContext(Statement parent, Statement query, RowContext columns, Handler handler) {
		this.parent = parent;
		this.query = query;
		this.handler = handler;
		this.columns = (columns == null) ? buildColumns(parent, query) : columns;
		// The table found is the ancestor's own object, so setLimit on this layer adds to it and
		// the ancestor sees the change; a new table is made only when none exists up the chain.
		this.limits = findLimits(parent);
	}

	private static Hashtable<Object, Hashtable<String, Object>> findLimits(Statement parent) {
		while (true) {
			if (parent == null || !(parent instanceof LayeredContextNode)) {
				return null;
			}

			LayeredContextNode node = (LayeredContextNode) parent;
			Hashtable<Object, Hashtable<String, Object>> limits = node.getLimits();
			if (limits != null) {
				return limits;
			}

			parent = node.getParent();
		}
	}

	private static RowContext buildColumns(Statement parent, Statement query) {
		Statement lastLayer = parent;
		while (true) {
			// Climbs while the parent is also a layer, so it stops at the outermost layer, or at
			// the parent itself when that is not a layer, and uses its columns.
			if (lastLayer instanceof LayeredContextNode && ((LayeredContextNode) lastLayer).getParent() instanceof LayeredContextNode) {
				lastLayer = ((LayeredContextNode) lastLayer).getParent();
			} else {
				break;
			}
		}

		RowContext parentColumns = lastLayer.getColumns();
		CommandInfo stmt = query.getQuery().getCommand();
		// Without parameters the outer columns are returned as the same object, not a copy.
		if (stmt.getParameters() == null) {
			return parentColumns;
		}

		RowContext cols = new RowContext();
		for (ColumnValue p : stmt.getParameters()) {
			Object value = p.getValue();
			int type = p.getType();
			// Only parameters without their own value are filled from the parent; when no column
			// matches, the parameter keeps a null value and its own type.
			if (value == null) {
				// take the value of the parent column with the same name, ignoring a leading '@'
				for (ColumnValue column : parentColumns) {
					String colName = column.getName();
					if (colName.startsWith("@")) {
						colName = colName.substring(1);
					}
					String paramName = p.getName();
					if (paramName.startsWith("@")) {
						paramName = paramName.substring(1);
					}
					if (StringUtils.equalsIgnoreCase(colName, paramName)) {
						value = column.getValue();
						type = column.getType();
						break;
					}
				}
			}

			cols.add(new ColumnValue(p.getName(), type, value));
		}

		return cols;
	}

	@Override
	public Hashtable<Object, Hashtable<String, Object>> getLimits() {
		return limits;
	}

	@Override
	public void setLimit(TableRef table, Condition limit) {
		if (table == null || limit == null) {
			return;
		}

		if (limits == null) {
			limits = new Hashtable<Object, Hashtable<String, Object>>();
		}

		Hashtable<String, Object> map;
		// Each table gets its own map, and a second limit for the same table replaces the first
		// under the LIMIT key.
		if (limits.containsKey(table)) {
			map = limits.get(table);
		} else {
			map = new Hashtable<String, Object>();
			limits.put(table, map);
		}

		map.put("LIMIT", limit);
	}

	@Override
	public Condition getLimit(TableRef table) {
		if (limits != null && limits.containsKey(table)) {
			Hashtable<String, Object> map = limits.get(table);
			if (map.containsKey("LIMIT")) {
				return (Condition) map.get("LIMIT");
			}
		}

		return null;
	}

	@Override
	public Statement getParent() {
		return parent;
	}

	@Override
	public SessionContext getProperties() {
		return parent.getProperties();
	}

	@Override
	public Statement getQuery() {
		return query;
	}

	@Override
	public void setQuery(Statement query) {
		this.query = query;
	}

	@Override
	public RowContext getColumns() {
		return columns;
	}

	@Override
	public void setColumns(RowContext columns) {
	}

	@Override
	public void close() throws Exception {
	}

	@Override
	public boolean isClosed() {
		return closed;
	}

	@Override
	public int getFetchSize() {
		return parent.getFetchSize();
	}

	@Override
	public void setFetchSize(int value) {
		parent.setFetchSize(value);
	}

	@Override
	public boolean isScrollable() {
		return parent.isScrollable();
	}

	@Override
	public void setScrollable(boolean value) {
		parent.setScrollable(value);
	}

	@Override
	public void setHandler(Handler handler) {
		this.handler = handler;
	}

	@Override
	public Handler getHandler() {
		return handler;
	}

	@Override
	public boolean hasHandler() {
		return handler != null;
	}

	@Override
	public void setKey(TableRef table) {
		key = table;
	}

	@Override
	public TableRef getKey() {
		return key;
	}

	@Override
	public void putFunction(String name, AbstractFunction fn) {
		if (functions == null) {
			functions = new Hashtable<String, AbstractFunction>();
		}

		// Names are stored in lower case so lookups ignore case; a later put under the same name
		// replaces the earlier function.
		functions.put(name.toLowerCase(), fn);
	}

	private AbstractFunction getFunctionFromParent(String name) {
		return (parent instanceof LayeredContextNode) ? ((LayeredContextNode) parent).getFunction(name) : null;
	}

	@Override
	public AbstractFunction getFunction(String name) {
		// This layer's functions win; a miss, or having no table, asks the parent when it is a
		// layer, so an inner definition hides an outer one of the same name.
		return functions == null ? getFunctionFromParent(name) : functions.containsKey(name = name.toLowerCase()) ? functions.get(name) : getFunctionFromParent(name);
	}

	@Override
	public void setOption(String key, String value) {
		this.parent.setOption(key, value);
	}
}
