/*
 * Connects a driver session to a SQL server through a remote session protocol, and serves metadata
 * lookups, queries, inserts and batches over it. open builds the transport (HTTP, SSH, SSL or a
 * plain socket, wrapped for Kerberos or LDAP SASL when asked), opens a remote session, applies
 * server settings and selects the database; close ends the session and then the transport. Remote
 * work goes through the shared ClientSession: most request sequences hold the session object's
 * monitor, and each client call shown holds the session's lock object. waitForOperation polls
 * until an operation finishes, and only then are metadata and rows fetched into a columnar or row
 * reader chosen by protocol version. execute rewrites statements, drops source-typed columns from
 * selects and wraps character values of inserts in CASTs, while addBatch and executeBatch send
 * queued inserts of one command as a single multi-row INSERT.
 */
package ZenraTor;

import java.sql.Types;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Vector;

/**
 * Acts as the connection, the metadata provider and the query context in one object, so the
 * statement rewriter created in execute receives this same instance.
 */
public class ImpalaDataContext implements ConnectionProvider, QueryContext, DataProvider {
	/**
	 * Session context: connection properties, logging, table metadata and type information, passed
	 * on to statements and result readers.
	 */
	private SessionContext properties;
	/**
	 * Remote session created by open; it stays null until open runs, so the metadata and execute
	 * methods depend on open having been called first.
	 */
	private ClientSession session;
	/**
	 * Connection options; they are filled from properties only when open or verifyConnection calls
	 * load, and until then hold only what the constructor sets.
	 */
	private ConnectionOptions config;
	/**
	 * Pending batch entries. All of them share one command, because addBatch empties the list when
	 * a different command arrives.
	 */
	private List<BatchEntry> batch = new ArrayList<BatchEntry>();
	/**
	 * Failure of the last executeBatch, or null. One error stands for every entry of the batch.
	 */
	private Exception batchError = null;

	/**
	 * Only stores the context and creates empty options; nothing is contacted until open.
	 */
	public ImpalaDataContext(SessionContext context) {
		properties = context;
		config = new ConnectionOptions();
	}

	@Override
	public MetadataProvider getMetadataProvider() throws Exception {
		return null;
	}

	@Override
	public void closeStatement(Statement statement) throws Exception {
	}

	@Override
	public boolean isAvailable() throws Exception {
		return true;
	}

	@Override
	public Catalog[] getCatalogs() throws Exception {
		// A single fixed catalog name is reported, whatever the server holds.
		return Catalog.fromNames(new String[] { "Acme" });
	}

	@Override
	public SchemaInfo[] getSchemas(String catalog) throws Exception {
		List schemas = new ArrayList();
		logInfo(config.logger, config.sessionId, 2,
				"Executing Query: GetSchemasReq");
		ResultSetReader retRes = null;
		// The session monitor is held across request, metadata and fetch so that no other sequence
		// interleaves on this session; tlock orders the individual client calls.
		synchronized (session) {
			try {

				Object tlock = session.getLock();
				GetSchemasReq req = new GetSchemasReq(session.sessionHandle);

				req.setCatalogName(null);
				GetSchemasResp resp;
				synchronized (tlock) {
					resp = session.client.getSchemas(req);
				}
				// checkStatus throws on any non-success code, so a failed request stops before any
				// metadata is requested.
				checkStatus(resp.status());

				GetResultSetMetadataResp meta;
				synchronized (tlock) {
					meta = session.client
							.getResultSetMetadata(new GetResultSetMetadataReq(
									resp.operationHandle()));
				}
				checkStatus(meta.status());

				// Protocol version 5 and above is read with the columnar reader and lower versions
				// with the row reader; every fetch path in this class makes the same choice.
				if (session.protocolVersion >= 5) {
					retRes = new ColumnarResultSet(null, meta.schema(),
							resp.operationHandle(), session, config.pageSize,
							config.resultQueueSize, null,
							session.properties);
				} else {
					retRes = new RowResultSet(null, meta.schema(),
							resp.operationHandle(), session, config.pageSize,
							config.resultQueueSize, null,
							session.properties);
				}

				// Each row's column 0 is read as VARCHAR and becomes one schema under the fixed
				// catalog name.
				while (retRes.next()) {
					schemas.add(new SchemaInfo("Acme",
							(String) retRes.getValue(0, Types.VARCHAR), null));
				}
				logInfo(config.logger, config.sessionId, 2,
						"Executed Query: GetSchemasReq");
			} finally {
				// The reader is closed on both success and failure.
				if (retRes != null)
					retRes.close();
			}
		}
		return (SchemaInfo[]) schemas
				.toArray(new SchemaInfo[schemas.size()]);
	}

	/**
	 * Chooses which types to request from types. A null array or any array of length two requests
	 * TABLE and VIEW. A single "TABLE" or "VIEW", in any case, requests only that type. Any other
	 * array returns an empty result. For example, {"view"} runs only the VIEW request, and
	 * {"TABLE","X"} runs both, because only the length is tested.
	 */
	@Override
	public TableEntry[] getTables(String catalog, String schema,
			String nameOrMask, String[] types) throws Exception {
		List l = new ArrayList();
		if ((types == null)
				|| ((types != null) && (types.length == 2))) {
			// Tables come before views in the returned array.
			addAll(l, queryTables(schema, "TABLE"),
					queryTables(schema, "VIEW"));
		} else if ((types.length == 1)
				&& (StringUtils.equalsIgnoreCase(types[0], "TABLE"))) {
			addAll(l, queryTables(schema, "TABLE"), null);
		} else if ((types.length == 1)
				&& (StringUtils.equalsIgnoreCase(types[0], "VIEW"))) {
			addAll(l, null, queryTables(schema, "VIEW"));
		}
		return (TableEntry[]) l.toArray(new TableEntry[l
				.size()]);
	}

	/**
	 * Appends tables, then views; either array may be null and is then skipped.
	 */
	private static void addAll(List<TableEntry> l, TableEntry[] tables, TableEntry[] views) {
		if (tables != null) {
			for (TableEntry table : tables)
				l.add(table);
		}
		if (views != null)
			for (TableEntry view : views)
				l.add(view);
	}

	/**
	 * Runs one table-listing request for a single upper-cased type, narrowed to the schema in
	 * pattern when it is not empty, and maps each row to a TableEntry.
	 */
	private TableEntry[] queryTables(String pattern, String tableType)
			throws Exception {
		logInfo(config.logger, config.sessionId, 2,
				"Executing Query: GetTablesReq ["
						+ tableType.toUpperCase() + "]");
		ResultSetReader retRes = null;
		List tabs = new ArrayList();
		synchronized (session) {
			try {
				Object tlock = session.getLock();
				GetTablesReq req = new GetTablesReq(session.sessionHandle);
				// An empty or null pattern leaves the schema name unset, so the request is not
				// narrowed by schema.
				if (!StringUtils.isEmpty(pattern)) {
					req.setSchemaName(pattern);
				}
				// tableTypes can start out null; a list is created so that addTableType has a list
				// to add to.
				if (req.tableTypes == null)
					req.tableTypes = new ArrayList();
				// Upper-casing makes "view" and "VIEW" send the same type.
				req.addTableType(tableType.toUpperCase());

				GetTablesResp resp;
				synchronized (tlock) {
					resp = session.client.getTables(req);
				}
				checkStatus(resp.status());

				GetResultSetMetadataResp meta;
				synchronized (tlock) {
					meta = session.client
							.getResultSetMetadata(new GetResultSetMetadataReq(
									resp.operationHandle()));
				}
				checkStatus(meta.status());

				if (session.protocolVersion >= 5) {
					retRes = new ColumnarResultSet(null, meta.schema(),
							resp.operationHandle(), session, config.pageSize,
							config.resultQueueSize, null,
							session.properties);
				} else {
					retRes = new RowResultSet(null, meta.schema(),
							resp.operationHandle(), session, config.pageSize,
							config.resultQueueSize, null,
							session.properties);
				}

				while (retRes.next()) {
					String catalog = (String) retRes.getValue(
							0, Types.VARCHAR);
					// Positions 0 to 4 are read as strings. An empty or null catalog in position 0
					// is replaced by the session's default catalog.
					tabs.add(new TableEntry(StringUtils
							.isEmpty(catalog) ? this.properties
							.getDefaultCatalog() : catalog, (String) retRes
							.getValue(1, Types.VARCHAR),
							(String) retRes.getValue(2, Types.VARCHAR),
							(String) retRes.getValue(3, Types.VARCHAR),
							null, (String) retRes.getValue(4,
									Types.VARCHAR), false, null));
				}

				logInfo(config.logger, config.sessionId, 2,
						"Executed Query: GetTablesReq ["
								+ tableType.toUpperCase() + "]");
			} catch (Exception exp) {
				throw exp;
			} finally {
				if (retRes != null)
					retRes.close();
			}
		}
		return (TableEntry[]) tabs.toArray(new TableEntry[tabs
				.size()]);
	}

	/**
	 * Fetches the column metadata of one table; a null schema falls back to the configured
	 * database. This path waits for the operation to finish before reading it, and returns an
	 * empty array when the operation has no result set.
	 */
	@Override
	public ColumnDescriptor[] getColumns(String catalog, String schema,
			String table, String name) throws Exception {
		GetColumnsReq req = new GetColumnsReq(session.sessionHandle);
		req.catalogName = null;
		req.schemaName = (schema == null ? this.config.database : schema);
		req.tableName = table;

		Object tlock = session.getLock();
		GetColumnsResp resp;
		synchronized (tlock) {
			resp = session.client.getColumns(req);
		}
		checkStatus(resp.status());
		TOperationHandle handle = resp.operationHandle();
		// Throws if the operation ends canceled, closed, timed out, in error or in an unknown
		// state.
		waitForOperation(handle, session, this.config);
		// With no result set, no reader will close the operation, so it is closed here before the
		// empty array is returned.
		if (!handle.hasResultSet()) {
			synchronized (tlock) {
				session.client.closeOperation(new CloseOperationReq(handle));
			}
			return new ColumnDescriptor[0];
		}

		GetResultSetMetadataResp meta;
		synchronized (tlock) {
			meta = session.client
					.getResultSetMetadata(new GetResultSetMetadataReq(handle));
		}
		checkStatus(meta.status());

		ThriftResultSet retRes;
		if (session.protocolVersion >= 5) {
			retRes = new ColumnarResultSet(null, meta.schema(),
					handle, session, this.config.pageSize,
					this.config.resultQueueSize, null,
					this.properties);
		} else {
			retRes = new RowResultSet(null, meta.schema(), handle,
					session, this.config.pageSize, this.config.resultQueueSize,
					null, this.properties);
		}

		if (retRes == null) {
			return new ColumnDescriptor[0];
		}

		// The session's type provider turns each column's size and digits into sizing values in
		// getColumnType.
		TypeInfoProvider ptype = getTypeInfo(this.properties);
		ArrayList columns = new ArrayList();

		// Result columns are located by name through indexOf, so their order in the response does
		// not matter.
		while (retRes.next()) {
			String catalogName = (String) retRes.getValue(retRes
					.indexOf("TABLE_CAT"), Types.VARCHAR);
			String schemaName = (String) retRes.getValue(retRes
					.indexOf("TABLE_SCHEM"), Types.VARCHAR);
			String tableName = (String) retRes.getValue(retRes
					.indexOf("TABLE_NAME"), Types.VARCHAR);
			String columnName = (String) retRes.getValue(
					retRes.indexOf("COLUMN_NAME"), Types.VARCHAR);
			int dataType = ((Integer) retRes.getValue(retRes
					.indexOf("DATA_TYPE"), Types.INTEGER)).intValue();
			String typeName = (String) retRes.getValue(
					retRes.indexOf("TYPE_NAME"), Types.VARCHAR);
			Hashtable attrs = new Hashtable();
			// displayDataType keeps the server's type name. castParameter, castExpression and
			// castValue read it later to decide whether an inserted value is wrapped in a CAST.
			attrs.put("displayDataType", typeName);
			// complex types are exposed as strings, keeping the source type
			if ((dataType == Types.ARRAY) || (dataType == Types.ARRAY)
					|| (dataType == Types.STRUCT)) {
				attrs.put("SourceType", typeName);
				dataType = Types.VARCHAR;
			}
			// CHAR is reported as VARCHAR, but displayDataType still says CHAR, so inserts into
			// such a column are still cast to CHAR(n).
			if (dataType == Types.CHAR)
				dataType = Types.VARCHAR;
			ColumnSizing sizes = getColumnType(retRes, dataType, ptype);

			// NULLABLE is read as a string and converted with StringUtils.toBoolean, with false
			// passed as the default.
			boolean isNullable = StringUtils.toBoolean((String) retRes.getValue(retRes
					.indexOf("NULLABLE"), Types.VARCHAR), false);
			String remarks = (String) retRes.getValue(retRes
					.indexOf("REMARKS"), Types.VARCHAR);
			// The reported position is shifted down by one: a column reported at 3 gets index 2.
			int ordinalPosition = ((Integer) retRes.getValue(retRes
					.indexOf("ORDINAL_POSITION"), Types.INTEGER)).intValue() - 1;
			boolean isAutoIncrement = StringUtils.toBoolean(
					(String) retRes.getValue(retRes
							.indexOf("IS_AUTO_INCREMENT"), Types.VARCHAR),
					false);

			// Only a null catalog is replaced by the default catalog here; an empty one is kept as
			// it is.
			columns.add(new ColumnDescriptor(ordinalPosition,
					catalogName == null ? this.properties.getDefaultCatalog()
							: catalogName, schemaName, tableName, tableName,
					columnName, columnName, dataType, sizes.length, sizes.precision,
					sizes.scale, isAutoIncrement, isAutoIncrement,
					false, isNullable, false, false,
					isAutoIncrement, remarks, null,
					attrs));
		}
		// The reader is closed only after every row has been read.
		retRes.close();

		return (ColumnDescriptor[]) columns
				.toArray(new ColumnDescriptor[columns.size()]);
	}

	/**
	 * Returns null rather than an empty array, unlike the index and key lookups below.
	 */
	@Override
	public ProcedureInfo[] getProcedures(String catalog, String schema,
			String name) throws Exception {
		return null;
	}

	@Override
	public IndexInfo[] getIndexes(String catalog, String schema, String table,
			int index) throws Exception {
		return new IndexInfo[0];
	}

	/**
	 * Maps the current row's COLUMN_SIZE and DECIMAL_DIGITS to the provider's sizing arguments by
	 * type. Integer and floating types pass the size third, DECIMAL also passes the digits fourth,
	 * VARCHAR passes the size second, TIMESTAMP passes the size second and the digits fourth, and
	 * BOOLEAN and all other types pass nothing. For example, DECIMAL with size 10 and digits 2
	 * calls getSizing(DECIMAL, null, 10, 2).
	 */
	public static ColumnSizing getColumnType(ThriftResultSet retRes,
			int dataType, TypeInfoProvider ptype) throws Exception {
		// Both fields are read before the switch, even for types that use neither, so retRes must
		// be positioned on a row.
		Object columnSize = retRes.getValue(retRes
				.indexOf("COLUMN_SIZE"), Types.INTEGER);
		Object decimalDigits = retRes.getValue(retRes
				.indexOf("DECIMAL_DIGITS"), Types.INTEGER);

		switch (dataType) {
		case Types.TINYINT:
		case Types.BIGINT:
		case Types.INTEGER:
		case Types.SMALLINT:
		case Types.FLOAT:
		case Types.DOUBLE:
			return ptype.getSizing(dataType, null, columnSize, null);
		case Types.DECIMAL:
			return ptype.getSizing(dataType, null, columnSize, decimalDigits);
		case Types.VARCHAR:
			return ptype.getSizing(dataType, columnSize, null, null);
		case Types.BOOLEAN:
			return ptype.getSizing(dataType, null, null, null);
		case Types.TIMESTAMP:
			return ptype.getSizing(dataType, columnSize, null, decimalDigits);
		}

		return ptype.getSizing(dataType, null, null, null);
	}

	@Override
	public RequestRow[] getRequestRows(String catalog, String schema,
			String table) throws Exception {
		return new RequestRow[0];
	}

	@Override
	public ForeignKeyInfo[] getImportedKeys(String catalog, String schema,
			String table) throws Exception {
		return new ForeignKeyInfo[0];
	}

	@Override
	public ExportedKeyInfo[] getExportedKeys(String catalog, String schema,
			String table) throws Exception {
		return new ExportedKeyInfo[0];
	}

	@Override
	public Statement createStatement(QueryState s) throws Exception {
		// The factory gets the first chance; DefaultStatement is used only when it returns null.
		Statement statement = StatementFactory.create(this.properties, s);
		if (statement != null) {
			return statement;
		}
		return new DefaultStatement(this.properties, s);
	}

	@Override
	public PreparedRequest prepare(Statement statement) throws Exception {
		return null;
	}

	/**
	 * Runs a statement by one of three paths. In passthrough, the text is sent as it is after
	 * parameter substitution. A SELECT is rebuilt without source-typed columns and opened as a
	 * streamed reader. Anything else is rebuilt, with CASTs on the character columns of an INSERT,
	 * and run through the static execute.
	 */
	@Override
	public ResultSetReader execute(Statement stmt, ParameterValues args,
			int maxrows) throws Exception {
		CommandInfo command = stmt.getQuery().getCommand();
		// Passthrough applies either to every statement, through the connection option, or to a
		// single statement.
		if ((this.config.queryPassthrough) || (stmt.isPassthrough())) {
			String sql = command.getSql();
			// Parameters are substituted into the text and the command is parsed again, so getType
			// reflects the final SQL.
			if ((args != null) && (!args.isEmpty())) {
				sql = SqlUtil.applyParameters(sql, args);
				command = CommandInfo.parsePassthrough(sql);
			}
			// Only a SELECT goes through openResult, which hands the command to the reader; other
			// passthrough text runs by its string alone.
			if (command.getType() == StatementType.SELECT) {
				return openResult(this.session, this.config, command);
			}
			return execute(this.session, this.config, sql);
		}

		SqlFormatter builder = new SqlFormatter();

		// The rewriter changes command in place before the select and insert handling read it.
		StatementRewriter rewriter = new StatementRewriter(this);
		rewriter.rewrite(command);

		if (command.getSelect() != null) {
			QueryDefinition query = command.getSelect();
			Hashtable tables = this.properties
					.getTableMetadata(query);

			ExprList exprList = query.getColumns();
			ExprList newExprList = new ExprList();
			for (int ex = 0; ex < exprList.size(); ex++) {
				ColumnItem item = (ColumnItem) exprList.get(ex);
				// If any column has no table, the loop stops and the original list is used in
				// full. For example, a select list with one table-less expression keeps all of its
				// columns, including source-typed ones.
				if (item.getTable() == null) {
					newExprList = exprList;
					break;
				}
				TableMetadata table = (TableMetadata) tables
						.get(item.getTableKey());

				// columns that carry a source type are left out of the select list
				if ((table != null)
						&& (!StringUtils.isEmpty(table.getColumnAttribute(
								ex, "SourceType"))))
					continue;
				newExprList.add(item);
			}

			builder.setStatement(query);
			builder.setColumns(newExprList);
			builder.setFrom(query.getFrom());
			builder.setWhere(query.getWhere());
			// The text is rebuilt from the filtered columns and parsed again; parameters are then
			// filled into this rebuilt text.
			command = CommandInfo.parse(builder.build(), null);
			if ((args != null)
					&& (!args.isEmpty())) {
				command = CommandInfo
						.parse(SqlUtil.applyParameters(command
								.getSql(), args));
			}
			return openResult(this.session, this.config, command);
		}
		// Parameters are bound before the INSERT casts, so that the casts see the values.
		if ((args != null) && (!args.isEmpty())) {
			command = CommandInfo.parse(SqlUtil.applyParameters(command
					.getSql(), args));
		}
		// Each INSERT costs a column-metadata round trip to the server for its target table.
		if (command.getType() == StatementType.INSERT) {
			InsertCommand si = command.getInsert();
			TableRef lk = si.getTable();
			ColumnDescriptor[] columns = getColumns(
					lk.getCatalog(), lk.getSchema(), lk.getName(), null);

			// Scratch buffer that castExpression reuses for each type text such as VARCHAR(20).
			StringBuilder typeName = new StringBuilder();
			ExprList elx = si.getColumns();
			// With no column list and one row, the values are matched to the table by position,
			// and only when the counts agree. Three values for a three-column table are cast; two
			// values for that table are sent unchanged.
			if ((elx.size() == 0)
					&& (si.getRows().size() == 1)) {
				SqlExpression[] values = si
						.getRows().get(0);
				if (values.length == columns.length) {
					for (int y = 0; y < columns.length; y++) {
						// The casts are written into the command's own row array, so the builder
						// below formats them.
						values[y] = castExpression(values[y], columns[y],
								typeName);
					}
				}
			} else {
				// With a column list, each listed item goes through castParameter. With no list
				// and several rows, this loop has nothing to cast.
				ExprList newEl = new ExprList(elx.size());
				for (int y = 0; y < elx.size(); y++) {
					newEl.add(castParameter((ColumnItem) elx.get(y),
							columns));
				}
				si.setColumns(newEl);
			}
		}

		builder.setStatement(command.getStatement());

		return execute(this.session, this.config, builder.build());
	}

	/**
	 * Tests the connection on a separate session that is opened, queried and closed, so
	 * this.session is left untouched. this.config is still loaded from the properties.
	 */
	@Override
	public void verifyConnection() throws Exception {
		ClientSession session = null;
		try {
			session = new ClientSession();
			session.init(this.properties);
			this.config.load(this.properties);

			synchronized (session) {
				// Any existing handle is closed first, so that openSession starts a new remote
				// session.
				if (session.sessionHandle != null)
					closeSession(session, this.config);
				openSession(this.properties, session,
						this.config);
				testConnection(session);
			}
		} finally {
			// The transport is closed even when closeSession throws.
			if ((session != null) && (session.isOpen())) {
				try {
					closeSession(session, this.config);
				} finally {
					session.transport.close();
				}
			}
		}
	}

	/**
	 * Call order: initialise the session, load the options, open the remote session, send "set
	 * <entry>" for each comma-separated ServerConfigurations entry, then "use <database>". For
	 * example, "a=1,b=2" sends "set a=1" and then "set b=2". Only a DriverException is logged
	 * before it is rethrown.
	 */
	@Override
	public void open() throws Exception {
		this.session = new ClientSession();
		this.session.init(this.properties);
		this.config.load(this.properties);
		try {
			openSession(this.properties, this.session,
					this.config);
			if (!StringUtils.isEmpty(this.properties
					.getProperty("ServerConfigurations"))) {
				String[] configurations = StringUtils.split(
						this.properties.getProperty("ServerConfigurations"),
						",");
				for (String p : configurations) {
					execute(this.session, this.config,
							"set " + p);
				}
			}
			if (!StringUtils.isEmpty(this.config.database)) {
				execute(this.session, this.config, "use "
						+ this.config.database);
			}
		} catch (DriverException exp) {
			this.properties.log(exp.getMessage(), 1);
			throw exp;
		}
	}

	/**
	 * Creates the transport only when the session is not already open, opens it if it is closed,
	 * builds a binary-protocol client over it, sends the open request and stores the returned
	 * handle. Every failure becomes a DriverException that carries only the original message.
	 */
	private static void openSession(SessionContext context, ClientSession session,
			ConnectionOptions conn) throws DriverException {
		if (!session.isOpen()) {
			try {
				session.transport = createTransport(context, conn);
			} catch (Exception exp) {
				throw new DriverException("ImpalaDataContext", exp.getMessage());
			}
		}

		// createTransport returns null for a socket connection whose auth scheme is not NOSASL,
		// KERBEROS or LDAP; this check turns that case into an error.
		if (session.transport == null) {
			throw new DriverException("ImpalaDataContext",
					"The transport could not be created.");
		}
		try {
			if (!session.transport.isOpen()) {
				session.transport.open();
			}
			session.client = new CliService.Client(new BinaryProtocol(session.transport, true,
					true), context);

			// Copying the configured version here is what selects the columnar or row reader in
			// the fetch paths.
			session.protocolVersion = conn.protocolVersion;

			OpenSessionReq openReq = new OpenSessionReq(protocolVersionOf(session.protocolVersion));

			OpenSessionResp openResp;
			synchronized (session.getLock()) {
				openResp = session.client.openSession(openReq);
			}
			checkStatus(openResp.status());
			session.sessionHandle = openResp.sessionHandle();
			logInfo(conn.logger, conn.sessionId,
					2, "Opened Session.");
		} catch (Exception exp) {
			throw new DriverException("ImpalaDataContext", exp.getMessage());
		}
	}

	/**
	 * With transportMode "http" in any case, builds an HTTP connection that carries the
	 * credentials as settings. Otherwise it opens an SSH, SSL or plain socket and wraps it
	 * according to the auth scheme. For example, LDAP over SSL gives a SaslConnection over an
	 * SslConnection.
	 */
	private static ThriftConnection createTransport(SessionContext context, ConnectionOptions conn)
			throws Exception {
		ThriftConnection transport = null;
		String authscheme = conn.authScheme;
		if (StringUtils.equalsIgnoreCase("http", conn.transportMode)) {
			// names maps each setting to its index in values, so the adds must stay in the order 0
			// to 3.
			HashMap names = new HashMap();

			Vector values = new Vector();
			names.put("authscheme", Integer.valueOf(0));
			values.add(conn.authScheme);
			names.put("user", Integer.valueOf(1));
			values.add(conn.user);
			names.put("password", Integer.valueOf(2));
			values.add(conn.password);
			names.put("usehttpkeepalive", Integer.valueOf(3));
			values.add("true");

			HttpTransportConfig config = new HttpTransportConfig(
					false);
			config.setNames(names);
			config.setValues(values);

			TransportParams params = new TransportParams(
					new TransportFactory("thrift", config), true);
			SqlUtil.applyTransportSettings(params, context);

			transport = new HttpConnection(httpUrl(conn),
					params, context);
		} else {
			TransportParams params;
			ThriftConnection socket = null;
			// SSH takes precedence over SSL; when both are set, the SSL flag and client
			// certificate settings are passed to the SSH parameters instead.
			if (conn.useSsh) {
				params = new TransportParams(
						new TransportFactory("thrift"), true);
				SqlUtil.applyTransportSettings(params, context);
				params.set("SSHAuthMode", conn.sshAuthMode);

				params.set("SSHUser", conn.sshUser);
				params.set("SSHPassword", conn.sshPassword);
				params.set("SSHServer", conn.sshServer);
				params.set("SSHPort", conn.sshPort);
				params.set("SSHServerFingerPrint",
						conn.sshServerFingerPrint);
				params.set("SSHClientCert", conn.sshClientCert);
				params.set("SSHClientCertType", conn.sshClientCertType);
				params.set("SSHClientCertSubject",
						conn.sshClientCertSubject);
				params.set("SSHClientCertPassword",
						conn.sshClientCertPassword);
				params.set("UseSSL", StringUtils.format(conn.useSsl));

				params.set("SSLClientCert", context
						.getProperty("SSLClientCert"));
				params.set("SSLClientCertSubject",
						context.getProperty("SSLClientCertSubject"));
				params.set("SSLClientCertPassword",
						context.getProperty("SSLClientCertPassword"));
				params.set("SSLClientCertType", context
						.getProperty("SSLClientCertType"));
				socket = new SshConnection(conn.host, conn.port,
						params, context.getTimeout());
				// The extension is attached only when the context implements SessionExtension;
				// each socket type does the same.
				if ((context instanceof SessionExtension)) {
					((SshConnection) socket)
							.setExtension((SessionExtension) context);
				}
			} else if (conn.useSsl) {
				SslHelper helper = new SslHelper(conn.host,
						conn.port);
				helper.configure(context);
				params = new TransportParams(
						new TransportFactory("thrift"), true);
				SqlUtil.applyTransportSettings(params, context);
				socket = new SslConnection(conn.host, conn.port, params,
						context.getTimeout(), helper);

				if ((context instanceof SessionExtension)) {
					((SslConnection) socket)
							.setExtension((SessionExtension) context);
				}
			} else {
				params = new TransportParams(
						new TransportFactory("thrift"), true);
				SqlUtil.applyTransportSettings(params, context);
				socket = new PlainConnection(conn.host, conn.port,
						params);

				if ((context instanceof SessionExtension)) {
					((PlainConnection) socket)
							.setExtension((SessionExtension) context);
				}
			}

			// The scheme is compared ignoring case. NOSASL uses the raw socket, and KERBEROS and
			// LDAP wrap it in a SaslConnection.
			if (authscheme.compareToIgnoreCase("NOSASL") == 0) {
				transport = socket;
			} else if (authscheme.compareToIgnoreCase("KERBEROS") == 0) {
				KerberosHelper saslClient = new KerberosHelper(
						context);
				// Kerberos uses the ticket cache and requests mutual authentication.
				saslClient.setUseTicketCache(true);
				saslClient.setRequestMutualAuth(true);

				transport = new SaslConnection(socket, saslClient);
			} else if (authscheme.compareToIgnoreCase("LDAP") == 0) {
				// A null or empty password is stored back into the options as an empty string
				// before the LDAP helper is built.
				if (StringUtils.isEmpty(conn.password)) {
					conn.password = "";
				}
				LdapHelper plainSaslClient = new LdapHelper(
						conn.user, conn.password);

				transport = new SaslConnection(socket, plainSaslClient);
			}
		}
		return transport;
	}

	/**
	 * Throws on a failed status before the handle is cleared, so a failed close leaves
	 * sessionHandle set.
	 */
	private static void closeSession(ClientSession session, ConnectionOptions conn)
			throws Exception {
		CloseSessionResp resp;
		synchronized (session.getLock()) {
			resp = session.client
					.closeSession(new CloseSessionReq(session.sessionHandle));
		}
		checkStatus(resp.status());
		session.sessionHandle = null;
		logInfo(conn.logger, conn.sessionId,
				2, "Closed Session.");
	}

	/**
	 * Closes the remote session and then the transport, even when the close request fails. Any
	 * failure is logged at severity 1 with the session id and rethrown.
	 */
	@Override
	public void close() throws Exception {
		try {
			try {
				closeSession(this.session, this.config);
			} finally {
				this.session.transport.close();
			}
		} catch (Exception exp) {
			this.properties.log("Connection ["
					+ this.config.sessionId + "] disconnect failed. Message ["
					+ StringUtils.getMessage(exp) + "]", 1);

			throw exp;
		}
	}

	/**
	 * The transaction methods below do nothing.
	 */
	@Override
	public void beginTransaction() throws Exception {
	}

	@Override
	public void setAutoCommit(boolean ax) throws Exception {
	}

	@Override
	public void commit() throws Exception {
	}

	@Override
	public void rollback() throws Exception {
	}

	@Override
	public void setTransactionIsolation(int tm) throws Exception {
	}

	@Override
	public void addBatch(Statement ps, CommandInfo command)
			throws Exception {
		addBatch(ps, command, null);
	}

	@Override
	public void addBatch(Statement ps, CommandInfo command, ParameterValues args)
			throws Exception {
		// Recreates the list if it has become null, so the checks below can index it.
		if (this.batch == null) {
			this.batch = new ArrayList();
		}
		// a different command starts a new batch
		if ((this.batch.size() > 0)
				&& (!this.batch.get(this.batch.size() - 1).command
						.equals(command))) {
			// A new batch also forgets the error of the previous one.
			this.batch.clear();
			this.batchError = null;
		}

		// Each entry keeps its own clone of args, taken when it is added.
		this.batch.add(new BatchEntry(command, args == null ? null
				: (ParameterValues) args.clone()));
	}

	@Override
	public void clearBatch() throws Exception {
		this.batch.clear();
		this.batchError = null;
	}

	/**
	 * An empty batch returns {0}. Otherwise all entries go out as one statement and errors are
	 * stored, not thrown. Three entries give {1,1,1} on success and {0,0,0} on failure, with
	 * getBatchErrorCount then returning 3.
	 */
	@Override
	public int[] executeBatch() throws Exception {
		if ((this.batch == null) || (this.batch.size() == 0)) {
			return new int[] { 0 };
		}

		// Cleared first, so a success after an earlier failure reports no error.
		this.batchError = null;
		try {
			String sql = buildBatchStatement();
			execute(this.session, this.config, sql);
		} catch (Exception exp) {
			this.batchError = exp;
		}
		int[] results = new int[this.batch.size()];
		for (int i = 0; i < results.length; i++) {
			results[i] = (this.batchError == null ? 1 : 0);
		}

		return results;
	}

	@Override
	public int getBatchUpdateCount(int index) {
		if (this.batchError == null) {
			return 1;
		}
		return 0;
	}

	@Override
	public Exception getBatchException(int index) {
		if (this.batchError != null) {
			return this.batchError;
		}
		return null;
	}

	/**
	 * Errors are all or nothing: after a failed run, every queued entry counts as failed.
	 */
	@Override
	public int getBatchErrorCount() {
		if (this.batchError == null) {
			return 0;
		}
		return this.batch.size();
	}

	/**
	 * Does nothing when there is no logger; otherwise it fills the session id and the line into
	 * the {0} and {1} placeholders.
	 */
	private static void logInfo(Logger logger, String sessionId, int severity,
			String line) {
		if (logger != null) {
			logger.log(severity, LogCategory.INSTANCE
					.get("Impala"), "[Connection: {0}]\t{1}", new String[] {
					sessionId, line });
		}
	}

	/**
	 * Runs a version query on the given session. Any failure, including an empty result, is
	 * rethrown as a plain Exception with a prefixed message, and the reader is closed in both
	 * cases.
	 */
	private void testConnection(ClientSession session) throws Exception {
		ResultSetReader r = null;
		try {
			r = execute(session, this.config,
					"select version()");
			if (r.next()) {
				String version = (String) r.getObject(0);
				logInfo(this.config.logger, this.config.sessionId, 2,
						"Connection tested successfully, version: " + version);
			} else {
				throw new Exception("Check version failed.");
			}
		} catch (Exception exp) {
			throw new Exception("Test connection failed, error: "
					+ StringUtils.getMessage(exp));
		} finally {
			if (r != null) {
				r.close();
			}
		}
	}

	/**
	 * Only SUCCESS_STATUS passes; any other code throws with the server's error message.
	 */
	private static void checkStatus(TStatus status) throws DriverException {
		if (status.statusCode() != ExecStatus.SUCCESS_STATUS) {
			throw new DriverException("ImpalaDataContext", status.errorMessage());
		}
	}

	private static ProtocolVersion protocolVersionOf(int v) {
		return ProtocolVersion.findByValue(v);
	}

	/**
	 * Executes text, waits for completion, then either closes an operation that has no result set
	 * and returns a reader with update count 0, or returns a reader over the remaining rows. Every
	 * failure, including a DriverException from checkStatus, is wrapped again with only its
	 * message.
	 */
	private static ResultSetReader execute(ClientSession session,
			ConnectionOptions config, String s) throws Exception {
		synchronized (session) {
			try {
				logInfo(config.logger, config.sessionId,
						2, "Executing Query: " + s);
				Object tlock = session.getLock();

				ExecuteStatementReq req = new ExecuteStatementReq(session.sessionHandle, s);

				ExecuteStatementResp exe;
				synchronized (tlock) {
					exe = session.client.executeStatement(req);
				}
				checkStatus(exe.status());

				TOperationHandle handle = exe.operationHandle();

				waitForOperation(handle, session, config);

				if (!handle.hasResultSet()) {
					synchronized (tlock) {
						session.client.closeOperation(new CloseOperationReq(handle));
					}
					logInfo(config.logger, config.sessionId,
							2, "Executed Query: " + s);
					// Update count 0 is reported for every statement without a result set,
					// whatever it changed.
					return new RequestBuilder(session.properties, null)
							.setUpdateCount(0).build();
				}

				GetResultSetMetadataResp meta;
				synchronized (tlock) {
					meta = session.client
							.getResultSetMetadata(new GetResultSetMetadataReq(handle));
				}
				checkStatus(meta.status());

				logInfo(config.logger, config.sessionId,
						2, "Executed Query: " + s);

				if (session.protocolVersion >= 5) {
					return new ColumnarResultSet(null, meta.schema(), handle,
							session, config.pageSize, config.resultQueueSize,
							null, session.properties);
				}
				return new RowResultSet(null, meta.schema(), handle,
						session, config.pageSize, config.resultQueueSize, null,
						session.properties);
			} catch (Exception exp) {
				throw new DriverException("ImpalaDataContext",
						StringUtils.getMessage(exp));
			}
		}
	}

	/**
	 * Works like the static execute but hands the command to the reader. When there is no result
	 * set, it returns an empty reader whose columns come from getColumnsOf.
	 */
	private static ResultSetReader openResult(ClientSession session,
			ConnectionOptions config, CommandInfo command) throws Exception {
		synchronized (session) {
			try {
				logInfo(config.logger, config.sessionId,
						2, "Executing Query: " + command.getSql());

				Object tlock = session.getLock();

				ExecuteStatementReq req = new ExecuteStatementReq(session.sessionHandle, command.getSql());

				ExecuteStatementResp exe;
				synchronized (tlock) {
					exe = session.client.executeStatement(req);
				}
				checkStatus(exe.status());

				TOperationHandle handle = exe.operationHandle();

				waitForOperation(handle, session, config);

				if (!handle.hasResultSet()) {
					synchronized (tlock) {
						session.client.closeOperation(new CloseOperationReq(handle));
					}
					logInfo(config.logger, config.sessionId,
							2, "Executed Query: " + command.getSql());

					// The columns come from getColumnsOf with a null statement, and the row set is
					// empty.
					return new RequestBuilder(session.properties, null)
							.setData(getColumnsOf(session.properties, null),
									new Vector<Vector>()).build();
				}

				GetResultSetMetadataResp meta;
				synchronized (tlock) {
					meta = session.client
							.getResultSetMetadata(new GetResultSetMetadataReq(handle));
				}
				checkStatus(meta.status());

				logInfo(config.logger, config.sessionId,
						2, "Executed Query: " + command.getSql());

				if (session.protocolVersion >= 5) {
					return new ColumnarResultSet(command, meta.schema(), handle,
							session, config.pageSize, config.resultQueueSize,
							null, session.properties);
				}

				return new RowResultSet(command, meta.schema(), handle,
						session, config.pageSize, config.resultQueueSize, null,
						session.properties);
			} catch (Exception exp) {
				throw new DriverException("ImpalaDataContext",
						StringUtils.getMessage(exp));
			}
		}
	}

	/**
	 * Flattens the columns of every table into one array. Tables follow the Hashtable's key
	 * enumeration, which has no defined order, and each table's columns keep their index order.
	 */
	private static ColumnDescriptor[] getColumnsOf(SessionContext cx,
			QueryStatement stmt) throws Exception {
		Hashtable metadata = cx.getTableMetadata(stmt);

		Enumeration aliases = metadata.keys();
		ArrayList columns = new ArrayList();
		while (aliases.hasMoreElements()) {
			String alias = (String) aliases.nextElement();
			TableMetadata table = (TableMetadata) metadata.get(alias);
			for (int idx = 0; idx < table.getColumnCount(); idx++) {
				ColumnDescriptor column = table.getColumn(idx);
				columns.add(column);
			}
		}
		ColumnDescriptor[] result = new ColumnDescriptor[columns.size()];
		for (int i = 0; i < result.length; i++) {
			result[i] = ((ColumnDescriptor) columns.get(i));
		}

		return result;
	}

	// Polls the operation state until it finishes; failed states close the operation and throw.
	private static void waitForOperation(TOperationHandle h, ClientSession session,
			ConnectionOptions config) throws Exception {
		OperationStatusReq req = new OperationStatusReq(h);

		// Set by any terminal failure state; the loop otherwise runs until FINISHED_STATE.
		boolean failed = false;
		Object tlock = session.getLock();

		OperationStatusResp stat;
		do {
			synchronized (tlock) {
				stat = session.client.getOperationStatus(req);
			}
			OperationState state = stat.operationState();
			if ((state == OperationState.CANCELED_STATE)
					|| (state == OperationState.CLOSED_STATE)
					|| (state == OperationState.TIMEDOUT_STATE)
					|| (state == OperationState.ERROR_STATE)
					|| (state == OperationState.UKNOWN_STATE)) {
				failed = true;
				break;
			}

			if ((state == OperationState.INITIALIZED_STATE)
					|| (state == OperationState.PENDING_STATE) || (state ==
							OperationState.RUNNING_STATE)) {
				// Initialised, pending and running states wait on the session before the next
				// poll; other non-terminal states poll again at once.
				StringUtils.waitOn(session, 10);
			}

			// Every poll is logged at severity 1 with the current state.
			logInfo(config.logger, config.sessionId, 1,
					"Operation is in " + state.toString());
		} while ((stat != null)
				&& (stat.operationState() != OperationState.FINISHED_STATE));

		if (failed) {
			synchronized (tlock) {
				session.client.closeOperation(new CloseOperationReq(h));
			}
			// The server's message is used when present; otherwise the state is named, for example
			// "Operation is in ERROR_STATE".
			String message = stat.errorMessage();
			throw new DriverException(
					"ImpalaDataContext",
					StringUtils.isEmpty(message) ? "Operation is in "
							+ stat.operationState().toString() : message);
		}
	}

	/**
	 * The first entry decides the form, since addBatch keeps only equal commands together.
	 * Anything but an insert throws, and executeBatch stores that error as the batch failure.
	 */
	private String buildBatchStatement() throws Exception {
		SqlFormatter formatter = new SqlFormatter();

		BatchEntry pentry = this.batch.get(0);

		if ((pentry.command.getStatement() instanceof InsertCommand)) {
			return buildInsertBatch(pentry, formatter);
		}

		throw new DriverException("ImpalaDataContext",
				"Impala only support Insert statement in batch operation.");
	}

	/**
	 * Formats the statement head for the target table alone, then appends " VALUES " and one tuple
	 * per entry from buildValues.
	 */
	private String buildInsertBatch(BatchEntry entry, SqlFormatter formatter)
			throws Exception {
		StringBuilder sb = new StringBuilder();
		formatter.setStatement(new InsertCommand(null));
		formatter.setTable(entry.command.getStatement().getTable());
		sb.append(formatter.build())
				.append(" VALUES ");

		sb.append(buildValues(entry.command.getStatement().getTable()));

		return sb.toString();
	}

	/**
	 * Looks up the table's columns once, then for each entry binds its arguments, builds a
	 * full-width row and formats it in parentheses. Three entries give "(..), (..), (..)".
	 */
	private String buildValues(TableRef key) throws Exception {
		StringBuilder sql = new StringBuilder();
		ColumnDescriptor[] pmd = SqlUtil.describeColumns(this.properties, key
				.getCatalog(), key.getSchema(), key.getName());
		SqlFormatter queryFormatter = new SqlFormatter();
		for (int i = 0; i < this.batch.size(); i++) {
			BatchEntry entry = this.batch.get(i);
			if (entry.rows != null) {
				// Binding writes this entry's values into its command before castRow reads it.
				SqlUtil.bindParameters(entry.command, entry.rows,
						this.properties.getBindSettings());
			}

			ExprList item = castRow(entry, pmd,
					entry.command.getStatement().getColumns());
			sql.append("(").append(queryFormatter.formatList(item)).append(")");
			if (i != this.batch.size() - 1)
				sql.append(", ");
		}
		return sql.toString();
	}

	// Builds one value per table column; columns without a value get NULL.
	private ExprList<ColumnItem> castRow(BatchEntry entry, ColumnDescriptor[] pmd,
			ExprList<ColumnItem> values) throws Exception {
		ExprList<ColumnItem> result = new ExprList<ColumnItem>();
		Hashtable params = new Hashtable();

		StringBuilder sb = new StringBuilder();
		// Three cases fill params, keyed by lowercase column name. First, with no column list and
		// no arguments, the first literal row is used by position, up to the shorter of row length
		// and column count.
		if ((values.size() == 0) && (entry.rows == null)) {
			// An entry without arguments takes its values from its own first row.
			SqlExpression[] row = entry.command.getInsert().getRows().get(0);
			for (int j = 0; j < pmd.length && j < row.length; j++) {
				params.put(pmd[j].getName().toLowerCase(), new SlotRefExpr(pmd[j].getName(),
						castExpression(row[j], pmd[j], sb)));
			}
		} else if ((values.size() == 0)
				&& (entry.rows.size() == pmd.length)) {
			for (int j = 0; j < pmd.length; j++) {
				params.put(pmd[j].getName().toLowerCase(),
						castValue(entry.rows.get(j), pmd[j], sb));
			}
		} else {
			for (int j = 0; j < values.size(); j++) {
				ColumnItem column = castParameter(
						values.get(j), pmd);
				params.put(values.get(j).getName()
						.toLowerCase(), column);
			}
		}
		// Matching ignores case: params keys and the descriptor name are both lowercased.
		for (int j = 0; j < pmd.length; j++) {
			String name = pmd[j].getName().toLowerCase();
			if (params.containsKey(name))
				result.add((ColumnItem) params.get(name));
			else {
				// A NULL literal keeps every tuple the full width of the table, so all rows of the
				// multi-row INSERT line up.
				result.add(new SlotRefExpr(pmd[j].getName(), new Literal(
						new LiteralValue(DataType.NULL, "NULL"))));
			}
		}

		return result;
	}

	private static TypeInfoProvider getTypeInfo(SessionContext cx) {
		return cx.getTypeInfoProvider();
	}

	private static String httpUrl(ConnectionOptions config)
			throws DriverException {
		String baseURL = config.host;

		if ((!baseURL.startsWith("http:")) && (!baseURL.startsWith("https:"))) {
			if (config.useSsl)
				baseURL = "https://" + baseURL;
			else {
				baseURL = "http://" + baseURL;
			}
		}

		String httpHost = "";
		int start = baseURL.indexOf("://") + 3;
		int httpPortIdx = baseURL.indexOf(':', start);
		// the port is added only when the host has none
		if (httpPortIdx > 0) {
			httpHost = baseURL;
		} else {
			int delim = baseURL.indexOf("/", start);
			if (delim == -1) {
				delim = baseURL.length();
			}
			httpHost = baseURL.substring(0, delim)
					+ ":"
					+ config.port
					+ baseURL.substring(delim);
		}
		if (!httpHost.endsWith("/")) {
			httpHost = httpHost + "/";
		}

		return httpHost + config.httpPath;
	}

	/**
	 * Only SlotRefExpr items with column metadata are changed. A column matched by name, ignoring
	 * case, whose display type is VARCHAR or CHAR gets its value wrapped as CAST(value,
	 * "VARCHAR(20)") for length 20. Any other item is returned unchanged.
	 */
	private ColumnItem castParameter(ColumnItem p,
			ColumnDescriptor[] pmd) {
		if ((pmd == null) || (pmd.length <= 0)
				|| (!(p instanceof SlotRefExpr))) {
			return p;
		}

		String columnName = p.getName();
		String displayDataType = null;

		StringBuilder sb = new StringBuilder();
		ExprList values = new ExprList(2);
		for (int i = 0; i < pmd.length; i++) {
			if (!StringUtils.equalsIgnoreCase(columnName, pmd[i].getName()))
				continue;
			displayDataType = pmd[i].getProperty("displayDataType");

			if ((StringUtils.equalsIgnoreCase("VARCHAR", displayDataType))
					|| (StringUtils.equalsIgnoreCase("CHAR",
							displayDataType))) {
				values.clear();
				values.add(p.getValue());
				sb.setLength(0);
				sb.append(displayDataType).append("(")
						.append(pmd[i].getColumnLength())
						.append(")");
				values.add(new Literal(new LiteralValue(DataType.STRING, sb
						.toString())));
				FunctionCall fc = new FunctionCall("CAST", values);

				p = new SlotRefExpr(p.getTable(), p.getName(),
						p.getAlias(), fc, p.getOptions());
			}

		}

		return p;
	}

	/**
	 * Same rule as castParameter for positional values: a character column turns the value into a
	 * string literal wrapped in a CAST to TYPE(length), and any other expression is returned as it
	 * is.
	 */
	private SqlExpression castExpression(SqlExpression l, ColumnDescriptor md,
			StringBuilder sb) {
		String displayDataType = md.getProperty("displayDataType");

		if ((StringUtils.equalsIgnoreCase("VARCHAR", displayDataType))
				|| (StringUtils.equalsIgnoreCase("CHAR", displayDataType))) {
			ExprList values = new ExprList();

			values.add(new Literal(new LiteralValue(DataType.STRING, l.getValue().asString(
					""))));

			sb.setLength(0);
			sb.append(displayDataType).append("(").append(md.getColumnLength())
					.append(")");
			values.add(new Literal(new LiteralValue(DataType.STRING,
					sb.toString())));

			FunctionCall fc = new FunctionCall("CAST", values);
			l = fc;
		}
		return l;
	}

	/**
	 * Always returns a SlotRefExpr named after the column, holding a literal of the bound value's
	 * own type, wrapped in a CAST when the column is VARCHAR or CHAR.
	 */
	private ColumnItem castValue(ColumnValue lit, ColumnDescriptor md,
			StringBuilder sb) {
		String displayDataType = md.getProperty("displayDataType");

		SqlExpression l = null;
		if ((StringUtils.equalsIgnoreCase("VARCHAR", displayDataType))
				|| (StringUtils.equalsIgnoreCase("CHAR", displayDataType))) {
			ExprList values = new ExprList();

			values.add(new Literal(new LiteralValue(lit.getDataType(), lit.getValue(),
					null)));
			sb.setLength(0);
			sb.append(displayDataType).append("(").append(md.getColumnLength())
					.append(")");
			values.add(new Literal(new LiteralValue(DataType.STRING,
					sb.toString())));

			FunctionCall fc = new FunctionCall("CAST", values);
			l = fc;
		} else {
			l = new Literal(new LiteralValue(lit.getDataType(), lit
					.getValue(), null));
		}

		return new SlotRefExpr(md.getName(), l);
	}

	// The provider is the query context of its session: options are the connection's properties,
	// ConfigKey values the provider's settings, dates in the right subquery's literal text. The
	// bundled engine's parts (options, state, planner, analyzer, left subquery, types) are not in
	// the driver, so they are null.

	@Override
	public OptionSet getSessionOptions() {
		return null;
	}

	@Override
	public OptionSet getQueryOptions() {
		return null;
	}

	@Override
	public RuntimeState getRuntimeState() {
		return null;
	}

	@Override
	public ContextFlag getFlag(boolean required) throws Exception {
		return null;
	}

	/**
	 * String, boolean and int options come from the session properties; ConfigKey values come from
	 * the shared ConfigRegistry instance instead.
	 */
	@Override
	public String getStringOption(String key) {
		return this.properties.getProperty(key);
	}

	@Override
	public boolean getBooleanOption(String key, boolean defaultValue) {
		return this.properties.getBooleanOption(key, defaultValue);
	}

	@Override
	public int getIntOption(String key, int defaultValue) {
		return this.properties.getIntProperty(key, defaultValue);
	}

	@Override
	public Object getValue(ConfigKey key) {
		return ConfigRegistry.instance.get(key, null);
	}

	@Override
	public String getStringValue(ConfigKey key, String defaultValue) {
		return ConfigRegistry.instance.get(key, defaultValue);
	}

	@Override
	public String[] getStringArrayValue(ConfigKey key, String[] defaultValue) {
		String value = ConfigRegistry.instance.get(key, null);
		// A present value is split on commas; an absent one returns defaultValue.
		return value == null ? defaultValue : StringUtils.split(value, ",");
	}

	@Override
	public boolean getBooleanValue(ConfigKey key, boolean defaultValue) {
		return StringUtils.toBoolean(ConfigRegistry.instance.get(key, null), defaultValue);
	}

	@Override
	public int getIntValue(ConfigKey key, int defaultValue) {
		try {
			return StringUtils.toInt(ConfigRegistry.instance.get(key, null), defaultValue);
		} catch (ConversionException e) {
			return defaultValue;
		}
	}

	@Override
	public String getDescription() {
		return null;
	}

	@Override
	public Catalog getCatalog() {
		return new Catalog(this.properties.getCatalog());
	}

	@Override
	public Subquery getLeftSubquery() {
		return null;
	}

	@Override
	public Subquery getRightSubquery() {
		// Returns a new, empty Subquery on each call.
		return new Subquery();
	}

	@Override
	public ResolvedExpression resolveExpression(QueryMetadata expr) {
		return null;
	}

	@Override
	public Planner getPlanner() throws Exception {
		return null;
	}

	@Override
	public TypeInfo getTypeInfo() {
		return null;
	}

	@Override
	public TableRef getTableRef() {
		return null;
	}

	@Override
	public Environment getEnvironment() {
		return null;
	}

	@Override
	public Object getInstanceOf(Class clazz) {
		return null;
	}

	@Override
	public void reportError(int severity, LogCategory message, String params, Object... args) {
		// Logs only when the session has a logger, with the message localised from params and
		// args.
		Logger logger = this.properties.getLogger();
		if (logger != null) {
			logger.log(severity, message, ErrorFactory.localize(params, args), null);
		}
	}

	/**
	 * The columns of each table the statement reads, by the name it gives the table.
	 */
	@Override
	public Hashtable<String, TableMetadata> collectBindings(QueryMetadata expr) throws Exception {
		return this.properties.getTableMetadata(expr);
	}

	@Override
	public Analyzer getAnalyzer() {
		return null;
	}

	/**
	 * -1: no row limit.
	 */
	@Override
	public int getLimit() {
		return -1;
	}

	/**
	 * The session: its properties and its log.
	 */
	@Override
	public SessionContext getSelectList() {
		return this.properties;
	}

	/**
	 * The parts of a dotted name, such as catalog.schema.table.
	 */
	@Override
	public List<String> splitNames(String input) {
		// Arrays.asList returns a fixed-size list, so callers cannot add or remove parts.
		return java.util.Arrays.asList(StringUtils.split(input, "."));
	}

	/**
	 * Impala's provider declares none of the engine's capabilities (such as 8, UPSERT from a
	 * source, or 4096, DML on local views): the operations that need one are refused.
	 */
	@Override
	public boolean supports(int capability) {
		return false;
	}

	/**
	 * Rows are written by plain statements: no table has a bulk strategy.
	 */
	@Override
	public String getStrategy(String table) {
		return null;
	}

	@Override
	public String getProperty(ConfigKey key) {
		return ConfigRegistry.instance.get(key, null);
	}
}
