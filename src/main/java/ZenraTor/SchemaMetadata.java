/*
 * Wraps one SessionContext to read schema information and run statements against it. connect must
 * run first: it fetches the ConnectionManager once, creates a JDBC connection, runs the one-time
 * initialize step and opens the connection, recording any failure in lastError instead of
 * throwing. The query-based list methods and createView build a Task through buildQuery or
 * prepareQuery, copy the ResultSetReader rows into string arrays, and release reader and task in
 * closeQuery. hasProcedures, hasLocation and listProcedureColumns log failures through the
 * connection's logger instead of throwing.
 */
package ZenraTor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SchemaMetadata
{
	/**
	 * Fetched on the first connect and reused by later calls.
	 */
	private ConnectionManager manager = null;
	private SessionContext connection = null;
	/**
	 * Holds the failure from the latest connect or initialize; each of them clears it when it
	 * starts.
	 */
	private Exception lastError = null;
	/**
	 * Set only after initialize finishes without error, so a failed initialize is tried again on
	 * the next connect.
	 */
	private boolean initialized = false;

	public SessionContext getConnection()
	{
		return connection;
	}

	public void connect(String connectionString)
	{
		lastError = null;

		try
		{
			if (manager == null)
			{
				manager = ConnectionManager.getInstance();
			}

			// A null result skips both initialize and open, leaving lastError empty.
			this.connection = (SessionContext) manager.createConnection("JDBC", connectionString);

			if(connection != null)
			{
				// initialize runs before open, and its failure lands in lastError without stopping
				// the open below.
				if(!initialized)
				{
					initialize();
				}

				if (!connection.isOpen())
				{
					connection.open();
				}
			}
		}
		catch (Exception exc)
		{
			// Callers must check getLastError after connect, since nothing is thrown.
			lastError = exc;
		}
	}

	/**
	 * Close failures are ignored and the connection field is kept, so getConnection still returns
	 * the closed session.
	 */
	public void disconnect()
	{
		if(connection != null)
		{
			try
			{
				connection.close();
			}
			catch(Exception ex)
			{
            }
		}
	}

	public Exception getLastError()
	{
		return lastError;
	}

	/**
	 * Returns CatalogName, SchemaName, TableName and TableType for the sys_tables rows outside the
	 * UserViews schema; with no connection the list is empty.
	 */
	public List<String[]> listTables() throws Exception
	{
		List<String[]> list = new ArrayList<String[]>();
		Task task = null;
		ResultSetReader rs = null;

		try
		{
			if (connection != null)
			{
				task = prepareQuery(connection, "select CatalogName, SchemaName, TableName, TableType from sys_tables");

				rs = task.execute();
				while (rs.next())
				{
					// Column 1 is SchemaName; rows with a null schema are kept, and the match
					// ignores case, so "userviews" is dropped too.
					if(rs.getObject(1) == null || !StringUtils.equalsIgnoreCase((String)rs.getObject(1), "UserViews"))
					{
						list.add(new String[] { (String)rs.getObject(0), (String)rs.getObject(1), (String)rs.getObject(2), (String)rs.getObject(3) });
					}
				}
			}

			return list;
		}
		catch (Exception exc)
		{
			throw exc;
		}
		finally
		{
			closeQuery(rs, task);
		}
	}

	/**
	 * Each non-empty argument adds a LIKE filter on its column, so "%" wildcards work; e.g. (null,
	 * "dbo", "") filters only by SchemaName.
	 */
	public List<String[]> listColumns(String catalogName, String schemaName, String tableName) throws Exception
	{
		List<String[]> list = new ArrayList<String[]>();
		String sql = null;
		Task task = null;
		ResultSetReader rs = null;

		try
		{
			sql = "SELECT ColumnName, DataTypeName, Length, IsKey, IsReadOnly, Description FROM sys_tablecolumns";

			// Names and values must stay in the same order, since buildQuery pairs them by index.
			String[] _params = new String[] { "CatalogName", "SchemaName", "TableName" };
			String[] _val = new String[] { catalogName, schemaName, tableName };

			task = buildQuery(connection, sql, _params, _val);
			rs = task.executeWith(task.getParameters());

			// Counts only unnamed columns, so the first two unnamed ones become UnknowColumn_0 and
			// UnknowColumn_1 whatever their position.
			int count = 0;
			while (rs.next())
			{
				String name = (String)rs.getObject(0);
				if (StringUtils.isEmpty(name))
					name = "UnknowColumn_" + (count++);
				String type = (String)rs.getObject(1);
				if (StringUtils.isEmpty(type))
					type = "string";
				// Length is read as an Integer and stored as decimal text, e.g. 255 becomes "255".
				String length = ((Integer)rs.getObject(2)).intValue() + "";
				if (StringUtils.isEmpty(length))
					length = "";

				// IsKey and IsReadOnly are stored as the strings "true" or "false".
				boolean isKey = ((Boolean)rs.getObject(3)).booleanValue();
				boolean readonly = ((Boolean)rs.getObject(4)).booleanValue();
				String descr = (String)rs.getObject(5);

				if (StringUtils.isEmpty(descr))
					descr = "";
				list.add(new String[] { name, type, length, isKey + "", readonly + "", descr });
			}

			return list;
		}
		catch (Exception exc)
		{
			throw exc;
		}
		finally
		{
			closeQuery(rs, task);
		}
	}

	/**
	 * Reads up to 100 rows from the object named by the three parts and returns each row as
	 * strings, one per result column.
	 */
	public List<Object[]> listParameters(String catalogName, String schemaName, String procName) throws Exception
	{
		List<Object[]> list = new ArrayList<Object[]>();
		Task task = null;
		ResultSetReader rs = null;
		int length = 0;

		try
		{
			if (connection != null)
			{
				// The SELECT is built through the dialect's formatter so the row limit is written
				// in that dialect's syntax.
				SqlFormatter formatter = SqlFormatter.forDialect(this.connection.getDialect());
				FunctionCallList functions = new FunctionCallList();
				functions.add(new RowNumberFunction());
				formatter.setStatement(CommandInfo.parse("SELECT *").getSelect());
				formatter.setFunctions(functions);
				formatter.setTable(new TableRef(catalogName, schemaName, procName));
				Literal countExp = new Literal(DataType.NUMBER, "100");
				// Limit of 100 with a null second argument.
				formatter.setLimit(countExp, null);

				String sql = formatter.build();
				task = prepareQuery(this.connection, sql);

				rs = task.executeWith(new RowContext());
				// Row arrays are sized from the result's column metadata; null values become empty
				// strings.
				length = rs.getColumns().length;

				while (rs.next())
				{
					String[] data = new String[length];
					for (int i = 0; i < length; i++)
					{
						if (rs.getObject(i) == null)
						{
							data[i] = "";
						}
						else
						{
							data[i] = rs.getObject(i).toString();
						}
					}
					list.add(data);
				}
			}

			return list;
		}
		catch (Exception exc)
		{
			throw exc;
		}
		finally
		{
			closeQuery(rs, task);
		}
	}

	/**
	 * Returns catalog, schema and name of each view in the UserViews schema; TableType and
	 * Description are selected but not copied.
	 */
	public List<String[]> listViews() throws Exception
	{
		List<String[]> list = new ArrayList<String[]>();

		Task task = null;
		ResultSetReader rs = null;

		try
		{
			if (connection != null)
			{
				String sql = String.format("SELECT CatalogName ," + "SchemaName ," + "TableName ," + "TableType, " + "Description "
						+ "FROM sys_tables WHERE TableType = 'VIEW' " + "AND SchemaName = '%s'", new Object[] { "UserViews" });

				task = prepareQuery(connection, sql);

				rs = task.executeWith(task.getParameters());
				while (rs.next())
				{
					list.add(new String[] { (String)rs.getObject(0), (String)rs.getObject(1), (String)rs.getObject(2) });
				}
			}

			return list;
		}
		catch (Exception exc)
		{
			throw exc;
		}
		finally
		{
			closeQuery(rs, task);
		}
	}

	/**
	 * Parses sql into a statement and wraps it in a CREATE VIEW built for the connection's
	 * dialect; with no connection nothing runs.
	 */
	public void createView(String viewName, String sql) throws Exception
	{
		Task task = null;
		ResultSetReader rs = null;

		try
		{
			if (connection != null)
			{
				SqlDialect context = this.connection.getDialect();
				CreateViewStatement statement = new CreateViewStatement(context);
				// A view with the same name is set to be replaced.
				statement.setReplaceExisting(true);

				TableRef viewRef = new TableRef(viewName);
				statement.setView(viewRef);

				CommandInfo _info =CommandInfo.parse(sql);
				statement.setQuery(_info.getStatement());

				SqlFormatter formatter = SqlFormatter.forDialect(context);
				formatter.setStatement(statement);
				String finalSql = formatter.build();

				task = prepareQuery(this.connection, finalSql);

				// Runs without parameters; the reader is kept only so closeQuery can release it.
				rs = task.executeWith(null);
			}
		}
		catch (Exception exc)
		{
			throw exc;
		}
		finally
		{
			closeQuery(rs, task);
		}
	}

	/**
	 * For each name in the CreateSchemaProcedures setting, adds one array holding a map per
	 * parameter; names matching no procedure or several, and procedures without parameters, add
	 * nothing.
	 */
	public List<HashMap<String, Object>[]> listProcedureColumns()
	{
		List<HashMap<String, Object>[]> list = new ArrayList();
		try
		{
			if(connection != null)
			{
				// Each name is normalized and looked up in the connection's own catalog and
				// schema.
				for (String procName : this.connection.getSettingList(ConfigKey.CreateSchemaProcedures))
				{
					ProcedureInfo[] procs = this.connection.getProcedures(this.connection.getCatalog(), this.connection.getSchema(),
					StringUtils.normalize(procName));

					if ((procs != null) && (procs.length == 1))
					{
						ProcedureParameter[] paramList = this.connection.getProcedureParameters(this.connection.getCatalog(), this.connection.getSchema(), StringUtils.normalize(procName));

						if ((paramList != null) && (paramList.length > 0))
						{
							List<HashMap<String, Object>> colList = new ArrayList<HashMap<String, Object>>();
							for (ProcedureParameter it : paramList)
							{
								HashMap<String, Object> dict = new HashMap<String, Object>();

								dict.put("CatalogName", it.getCatalogName());
								dict.put("SchemaName", it.getSchemaName());
								dict.put("ProcedureName", it.getProcedureName());
								dict.put("ColumnName", it.getColumnName());
								dict.put("Default", it.getAttribute("default"));
								dict.put("Values", it.getAttribute("values"));
								dict.put("IsRequired", it.isRequired());
								dict.put("Description", it.getDescription());

								dict.put("DataTypeName", it.getDataTypeName());
								// false is the fallback handed to toBoolean for the StreamOutput
								// attribute.
								dict.put("SupportsStreams", StringUtils.toBoolean(it.getAttribute("StreamOutput"), false));
								dict.put("Direction", it.getDirection());

								// Every parameter map repeats the owning procedure's description.
								dict.put("ProcedureDescription", procs[0].getDescription());

								colList.add(dict);
							}

							list.add(colList.toArray(new HashMap[0]));
						}
					}
				}
			}
		}
		catch (Exception exc)
		{
			// Failures are logged and the maps gathered so far are still returned.
			if(connection.getLogger() != null)
			{
				connection.getLogger().log(3, LogCategory.INSTANCE.get("connHandle"), StringUtils.stackTrace(exc), null);
			}
		}

		return list;
	}

	/**
	 * True as soon as any configured name matches at least one procedure, unlike
	 * listProcedureColumns, which needs exactly one.
	 */
	public boolean hasProcedures()
	{
		try
		{
			if(connection != null)
			{
				for (String procName : this.connection.getSettingList(ConfigKey.CreateSchemaProcedures))
				{
					ProcedureInfo[] procs = this.connection.getProcedures(this.connection.getCatalog(), this.connection.getSchema(),
						StringUtils.normalize(procName));

					if ((procs != null) && (procs.length > 0))
					{
						return true;
					}
				}

				return false;
			}
		}
		catch (Exception exc)
		{
			if(connection.getLogger() != null)
			{
				connection.getLogger().log(3, LogCategory.INSTANCE.get("connHandle"), StringUtils.stackTrace(exc), null);
			}
		}

		return false;
	}

	public boolean hasLocation()
	{
		try
		{
			// RealDB set to true makes the answer false regardless of the connection.
			boolean isRealDB = StringUtils.toBoolean(System.getProperty("RealDB"), false);

			if (isRealDB)
			{
				return false;
			}

			// Without a connection the DefaultLocation system property is checked instead of the
			// connection's Location property; any non-empty value gives true.
			String rules = connection != null ? connection.getProperty("Location") : System.getProperty("DefaultLocation");
			return !StringUtils.isEmpty(rules);
		}
		catch (Exception exc)
		{
			if(connection.getLogger() != null)
			{
				connection.getLogger().log(3, LogCategory.INSTANCE.get("connHandle"), StringUtils.stackTrace(exc), null);
			}
		}

		return false;
	}

	/**
	 * Returns true even when there is no connection and nothing ran; execution failures are
	 * rethrown after cleanup.
	 */
	public boolean executeQuery(String sql, RowContext parms) throws Exception
	{
		Task task = null;
		ResultSetReader rds = null;
		try
		{
			if (connection != null)
			{
				// Uses the connection's own query factory with command type 4, while buildQuery
				// creates a new QueryFactory with type 1.
				task = connection.getQueryFactory().createTask(connection, 4, sql);
				task.setParameters(parms);
				rds = task.execute();
			}

			return true;
		}
		catch (Exception exc)
		{
			throw exc;
		}
		finally
		{
			// Reader is closed before task, each failure ignored, matching closeQuery.
			try
			{
				if (rds != null)
				{
					rds.close();
				}
			}
			catch (Exception e2)
			{
			}

			try
			{
				if (task != null)
				{
					task.close();
				}
			}
			catch (Exception e2)
			{
			}
		}
	}

	/**
	 * True only when RESET SCHEMA CACHE executes without throwing; any failure is swallowed and
	 * yields false.
	 */
	public boolean resetSchemaCache()
	{
		ResultSetReader rds = null;
		try
		{
			SqlCommand cmd = new SqlCommand();
			cmd.setConnection(connection);
			cmd.setCommand(CommandInfo.parse("RESET SCHEMA CACHE"));
			cmd.setCommandType(1);
			rds = cmd.executeWith(new RowContext());

			return true;
		}
		catch (Exception exc)
		{
		}
		finally
		{
			try
			{
				if (rds != null)
				{
					rds.close();
				}
			}
			catch (Exception exc)
			{
			}
		}

		return false;
	}

	// Closes the reader and the task, ignoring close failures so they cannot hide the first exception
	private static void closeQuery(ResultSetReader rs, Task task)
	{
		try
		{
			if (rs != null)
			{
				rs.close();
			}
		}
		catch (Exception e2)
		{
		}

		try
		{
			if (task != null)
			{
				task.close();
			}
		}
		catch (Exception e2)
		{
		}
	}

	private static Task prepareQuery(SessionContext connection, String sql) throws Exception
	{
		// Empty arrays mean no WHERE clause is added and sql runs unchanged with an empty
		// parameter set.
		return buildQuery(connection, sql, new String[0], new String[0]);
	}

	// Appends a parameterized LIKE filter for every non-empty value
	private static Task buildQuery(SessionContext connection, String sql, String[] parameters, String[] values) throws Exception
	{
		// parameters must be at least as long as values, since each non-empty value reads
		// parameters[i].
		StringBuilder builder = new StringBuilder();
		RowContext _parms = new RowContext();
		for(int i = 0; i < values.length; i++)
		{
			if(!StringUtils.isEmpty(values[i]))
			{
				if(builder.length() > 0)
				{
					builder.append(" AND ");
				}
				else
				{
					builder.append(" WHERE ");
				}
				// Parameter names are the array index, so values {"a", "", "c"} with listColumns'
				// names give " WHERE  CatalogName like @0 AND  TableName like @2" and parameters
				// "0" and "2".
				builder.append(" " + parameters[i] + " like @" + i);
				_parms.add(new ColumnValue("" + i, java.sql.Types.VARCHAR, values[i]));
			}
		}

		// The clause is appended at the end, so sql must end where a WHERE clause can follow.
		String _sql = sql + builder.toString();

		QueryFactory cmd = new QueryFactory();
		Task task = cmd.createTask(connection, 1, _sql);
		task.setParameters(_parms);

		return task;
	}

	/**
	 * Reads OEMKey, or PLI when OEMKey is empty; when neither is set or isValidKey rejects it,
	 * BaseCommand.verify is called with the rtk property, and a key starting with "DataSync_"
	 * instead takes rowsLimit from TrialVersionRowsLimit, keeping the current limit as default.
	 */
	private void initialize()
	{
		lastError = null;
		try
		{
			int[] statuses = new int[1];
			String rtk = connection.getProperty("rtk");
			String pli = null;
			if(StringUtils.isEmpty(pli))
				pli = connection.getProperty("OEMKey");
			if(StringUtils.isEmpty(pli))
				pli = connection.getProperty("PLI");

			if(StringUtils.isEmpty(pli) || !BaseCommand.isValidKey(pli))
			{
				try
				{
					BaseCommand.verify(14, getClass(), rtk, statuses);
				}
				catch(Exception exc2)
				{
					if(connection.getLogger() != null)
					{
						connection.getLogger().log(0, LogCategory.INSTANCE, StringUtils.getMessage(exc2), null);
					}
					// Rethrown after logging so the outer catch stores it in lastError and
					// initialized stays false.
					throw exc2;
				}
			}
			else if(StringUtils.startsWith(pli, "DataSync_", false))
			{
				connection.rowsLimit = connection.getIntProperty("TrialVersionRowsLimit", connection.rowsLimit);
			}

			// Reached only without an exception, so connect calls initialize again after any
			// failure.
			initialized = true;
		}
		catch(Exception exc1)
		{
			lastError = exc1;
		}
	}
}
