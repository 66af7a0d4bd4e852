/*
 * Adapts the generic JdbcDialect to a file database reached through a "jdbc:odbc:" URL, which
 * buildConnectionUrl assembles from the Driver and DBQ properties. It reports one fixed catalog
 * and one schema named after the product. It reads table, column and unique-index metadata through
 * JDBC DatabaseMetaData, filtering by table name alone, and supplies a fixed type table and
 * bracket quoting. copyTableStructure makes an empty copy of a table and mergeTableData writes a
 * temporary table back into the original. Both run SQL through executeStatement.
 * adjustColumnCreate removes create options this dialect cannot honour before delegating, and
 * convertValue rejects or nulls timestamps whose year is below a cutoff.
 */
package ZenraTor;

import java.sql.ResultSet;
import java.sql.Timestamp;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Vector;

public class AccessDialect extends JdbcDialect{
	
	/**
	 * buildConnectionUrl always writes element 0, while getProperties strips against the whole
	 * array, so any extra entry here would affect only parsing.
	 */
	private static final String[] urlPrefixes = new String[] {
		"jdbc:odbc:"};
	
	public AccessDialect(ConnectionParams params) {
		super(params);
	}
	
	@Override
	public KeywordSet getKeywords() {
		// The set is built on the first call and kept in the inherited field. Later calls return
		// that same object, so changes a caller makes to its arrays are seen by every later
		// caller.
		if (keywords == null) {
			keywords = new KeywordSet();
			keywords.commands = new String[] {
					"CREATE",
					"DROP",
					"INSERT",
					"UPDATE",
					"DELETE",
					"MERGE",
					"BULKINSERT",
					"BULKUPDATE",
					"BULKDELETE",
			};

			keywords.fileProperties = new String[]{"dbq"};
			// Marks the dialect as file based, with dbq as its only file property.
			keywords.fileBased=true;
		}
		
		return keywords;
	}
	
	@Override
	public Catalog[] getCatalogs() throws Exception {
		// Checking the connection first makes a disconnected caller fail even though the answer
		// needs no driver query.
		checkConnected();
		log("Invoking getCatalogs()", 5);
		log("Single Catalog:CData", 5);
		// Exactly one catalog is returned, built without asking the driver.
		return new Catalog[] {
				new Catalog("CData", null)
		};
		
	}

	@Override
	public SchemaInfo[] getSchemas(String catalogName) throws Exception {
		checkConnected();
		log(ErrorFactory.localize("Invoking getSchemas({0})",new String[] {catalogName}), 5);
		// A null catalog matches. A name equal to the fixed catalog name ignoring case also
		// matches, while any other name gets an empty array rather than an error.
		if (catalogName!=null&&!StringUtils.equalsIgnoreCase(catalogName, "CData")) {
			return new SchemaInfo[] {};
		}
		log(ErrorFactory.localize("Single Schema. Catalog:{0}, Schema:{1}", new String[] {"CData", getProductName()}), 5);
		return new SchemaInfo[] {
				new SchemaInfo("CData",getProductName(), null)
		};
	}

	@Override
	public ColumnDescriptor[] adjustColumnCreate(ResultSetReader client, TableRef tableName, CreateOptions options) throws Exception {
		// Working on a copy leaves the caller's options untouched; each adjustment below applies
		// only to what super sees.
		CreateOptions clonedOptions = options.copy();
		// Bit 0x20 is cleared with a logged notice that column type alteration is disabled. For
		// example, flags 0x30 become 0x10 here and 0 after the next check.
		if (clonedOptions.hasFlag(32)) {
			clonedOptions.flags&=~0x20;
			logEvent(2, LogCategory.DIALECT.withDetail(getContextName()), "The column type alteration is disabled.", new Object[0]);
		}
		
		if (clonedOptions.hasFlag(16)) {
			clonedOptions.flags&=~0x10;
			logEvent(2, LogCategory.DIALECT.withDetail(getContextName()), "The column size alteration is disabled.", new Object[0]);
		}
		
		// Any non-zero backupMode is forced to 0, and the logged message gives the reason.
		if (clonedOptions.backupMode != 0) {
			clonedOptions.backupMode = 0;
			logEvent(2, LogCategory.DIALECT.withDetail(getContextName()), "The 'ROWS BACKUP MANAGER' is disabled, because it requires create table, drop table and rename table capabilities.", new Object[0]);
		}
		
		return super.adjustColumnCreate(client, tableName, clonedOptions);
	}

	@Override
	public TableRef copyTableStructure(TableRef origTable, TableRef newTable, boolean dropTableIfExist, CreateOptions options) throws Exception {

		// The new table's parts are normalized before use. origTable is used exactly as passed.
		TableRef normalizedNewTable = new TableRef(
				normalizeIdentifier(newTable.getCatalog()),
				normalizeIdentifier(newTable.getSchema()),
				normalizeIdentifier(newTable.getName()));


		// build new table
		String newTableName = getFullTableName(normalizedNewTable);
		// build original table
		String origTableName = getFullTableName(origTable);
		// test whether table exists
		if (dropTableIfExist && findTables(normalizedNewTable.getCatalog(), normalizedNewTable.getSchema(), normalizedNewTable.getName(), null).length>0) {
			// The drop runs only when asked and findTables reports at least one match. A failed
			// drop is only logged at level 5, and the copy statement below still runs.
			try {
				String dropTableSql = ErrorFactory.localize(
						"DROP TABLE {0}", new String[]{newTableName});

				// execute drop table
				executeStatement(new QueryState(new CommandInfo(dropTableSql,null, StatementType.UNPARSED), 1), null, 0);
			} catch (Exception e) {
				log(ErrorFactory.localize("Dropping '{0}' table is failed. {1}", new String[]{newTableName, StringUtils.getMessage(e)}), 5);
			}
		}

		// copy table
		String tableCopySql = ErrorFactory.localize(
				"SELECT * INTO {0} FROM {1} WHERE 1=0;",
				new String[]{
					newTableName,
					origTableName
		});
		
		// execute create table
		executeStatement(new QueryState(new CommandInfo(tableCopySql,null, StatementType.UNPARSED), 1), null, 0);
		
		// The SELECT INTO with WHERE 1=0 creates the table with the source's columns but no rows,
		// since the condition is false for every row. The normalized reference is returned so the
		// caller refers to the table by the same names the SQL used.
		return normalizedNewTable;
	}

	@Override
	public void mergeTableData(TableRef originalName, TableRef tempName, CreateOptions options) throws Exception {

		// The normalized temp name is used only to look up columns. The SQL below uses tempName
		// and originalName through getFullTableName as passed.
		TableRef normalizedTempTable = new TableRef(
				normalizeIdentifier(tempName.getCatalog()),
				normalizeIdentifier(tempName.getSchema()),
				normalizeIdentifier(tempName.getName()));

		// build merge tabe name
		String mergeTableName = getFullTableName(originalName);
		// build temp tabe name
		String tempTableName = getFullTableName(tempName);

		// The order of this array fixes the positions recorded in keyCodes, which buildMergeSql
		// later matches against its own loop index.
		ColumnDescriptor[] columns = getColumns(normalizedTempTable.getCatalog(), normalizedTempTable.getSchema(), normalizedTempTable.getName(), null);

		List allCodes = new ArrayList();
		List keyCodes = new ArrayList();
		// Every column name goes into allCodes. A column's position goes into keyCodes only when
		// ColumnUtils.isKeyColumn accepts it under the given options.
		for (int i = 0, count = columns.length; i < count; i++) {
			ColumnDescriptor dsesc = columns[i];
			allCodes.add(dsesc.getName());

			// add key columns
			if (ColumnUtils.isKeyColumn(dsesc, options)) {
				keyCodes.add(i);
			}
		}

		// Unboxes the recorded positions. For example, keys found at columns 0 and 2 give
		// keyIndexes [0, 2].
		int[] keyIndexes = new int[keyCodes.size()];
		for (int i = 0; i < keyIndexes.length; i++) {
			keyIndexes[i] = ((Integer)keyCodes.get(i)).intValue();
		}
		
		// The whole merge is one statement, whose shape is described on buildMergeSql.
		String mergeSql = buildMergeSql(mergeTableName,
				tempTableName, 
				allCodes,
				keyIndexes);

		// execute merge data into original table
		executeStatement(new QueryState(new CommandInfo(mergeSql,null, StatementType.UNPARSED), 1), null, 0);
	}

	@Override
	public ColumnDescriptor[] getColumns(String catalogName, String schemaName, String tableName, String columnName) throws Exception {
		checkConnected();
		log(ErrorFactory.localize("Invoking getColumns({0}, {1}, {2})", new String[]{catalogName, schemaName, tableName}), 2);
		
		// Unique-index columns are fetched before the columns so parseColumns can mark them. Both
		// metadata calls pass null catalog and schema and filter by table name only; catalogName
		// and schemaName reach only parseColumns.
		List pkCols = getUniqueIndexColumns(null, null, tableName);
		
		// get columns
		ResultSetWrapper resultSet = new ResultSetWrapper(connection.getMetaData().getColumns(
				null, 
				null, 
				tableName,
				null));

		ColumnDescriptor[] columns = parseColumns(resultSet,pkCols, catalogName,
				schemaName, tableName);
		
		return columns;
	}
	
	@Override
	List<String> getUniqueIndexColumns(String catalogName, String schemaName, String tableName) throws Exception  {
		// Columns from every unique index of the table are appended in the driver's row order, so
		// a column in two unique indexes appears twice.
		List pkCols = new ArrayList();
		ResultSet keys = null;
		try {
			// get keys
			keys = connection.getMetaData().getIndexInfo(null, null,
					tableName, true, true);
			
			// apply keys to column
			while (keys.next()) {
				// Rows with a null COLUMN_NAME, such as the table-statistic rows JDBC may return,
				// are skipped.
				String column = keys.getString("COLUMN_NAME");
				if (column != null) {
					pkCols.add(column);
				}
			}
		} finally {
			// The result set is closed even when reading fails. A failure while closing is
			// swallowed so it cannot replace the list or the original exception.
			try { if (keys != null) keys.close(); } catch (Exception igonre) {}
		}
		return pkCols;
	}

	@Override
	protected TableEntry[] getTables(String catalog, String schema,
			boolean useCols) throws Exception {
		
		// get tables
		String[] tableTypes = new String[] {useCols ? "TABLE" : "VIEW"};

		// useCols true asks for TABLE rows only and false for VIEW rows only, so one call never
		// mixes the two. Catalog and schema are passed on only to parseTables.
		ResultSetWrapper resultSet = new ResultSetWrapper(connection.getMetaData().getTables(null, null, null, tableTypes));

		// parse result set
		return parseTables(resultSet, catalog, schema, useCols);
	}

	@Override
	public String getProductName() {
		return "Access";
	}

	@Override
	protected String buildConnectionUrl(HashMap<String,String> properties) throws Exception {
		StringBuffer urlBuffer = new StringBuffer();
		
		// Keys are looked up with their exact case, and values are appended without escaping. For
		// example, Driver D and DBQ F give "jdbc:odbc:Driver=D;DBQ=F;".
		String driver = properties.get("Driver");
		
		if (StringUtils.isEmpty(driver)) {
			throw new DriverException("Access", "You must provide a driver to connect access.");
		}
		
		urlBuffer.append(urlPrefixes[0]);
		urlBuffer.append("Driver=").append(driver).append(";");
		
		
		String dbqPath = properties.get("DBQ");
		// A missing or empty DBQ stops the build with a DriverException, just as a missing driver
		// does.
		if (dbqPath==null || dbqPath.length() == 0) {
			throw new DriverException("Access", "You must provide a DBQ to connect access.");
		} else {
			urlBuffer.append("DBQ=").append(dbqPath).append(";");
		}
		
		return urlBuffer.toString();
	}

	@Override
	protected ConnectionSource createConnectionSource(String url, String sqlScript, 
			HashMap<String,String> properties) throws Exception {
		
		// Only the URL and the quoting rules are used; sqlScript and properties do not reach the
		// connection.
		return new TransactionalConnection(
				url,
				getQuoteInfo());
	}

	@Override
	protected ConnectionFactory newConnectionFactory() {
		return new ConnectionFactory(this, false, false);
	}
	
	@Override
	protected String getCatalogName(ResultSetWrapper r) throws Exception {
		// Every metadata row gets the fixed catalog name whatever the result set holds, matching
		// getCatalogs.
		return "CData";
	}
	
	@Override
	protected String getSchemaName(ResultSetWrapper r) throws Exception {
		// Every row gets the product name as its schema, matching the single schema from
		// getSchemas.
		return getProductName();
	}

	@Override
	protected String getIdentitySql(String catalog, String schema, String table, String column) throws Exception {
		// No table name enters the query; the result is aliased to the column name as given. For
		// example, column id gives "SELECT @@Identity AS id".
		return ErrorFactory.localize("SELECT @@Identity AS {0}", new String[]{column});
	}
	
	@Override
	protected int mapJdbcType(int jdbcType) {
		// Every JDBC type is returned unchanged.
		switch(jdbcType) {
		default:
			return jdbcType;
		}
	}
	
	@Override
	public Object convertValue(Object value, int size, int valueScope) throws Exception {
		// Null passes straight through before any range check.
		if ( value == null ) {
			return null;
		}
		
		if (value instanceof Timestamp) {
			// Clearing the calendar and then setting the instant yields the year in the default
			// time zone. An instant near New Year can therefore land on either side of the cutoff
			// depending on the zone.
			Calendar calendar = Calendar.getInstance();
			calendar.clear();
			calendar.setTimeInMillis(((Timestamp)value).getTime());
			int year = calendar.get(Calendar.YEAR);
		
			// For a year such as 1600, bit 1 of valueScope set returns null; otherwise a
			// ValueRangeException is thrown. Years from 1753 on continue to super.
			if (year < 1753) {
				if ((valueScope & 1) > 0) {
					return null;
				} else {
					throw new ValueRangeException(ErrorFactory.localize("Value [{0}] does not fall within the expected range,", new Object[] {value.toString()}));
				}
			}
		}
		
		// Non-timestamp values and in-range timestamps get the inherited conversion.
		return super.convertValue(value, size, valueScope);
	}
	
	/**
	 * The body is empty: nothing is set on the statement, size is ignored, and super is not
	 * called.
	 */
	@Override
	public void configureStatement(java.sql.Statement statement,int size) throws Exception{
	}
	
	@Override
	public QuoteInfo getQuoteInfo() {
		// Identifiers are wrapped as "[%s]" and "?" is passed as the second setting. A new
		// QuoteInfo is built on each call.
		return new QuoteInfo("[%s]", "?", false, true, false, false, false);
	}

	@Override
	protected DialectInfo getDialectInfo() {
		return super.getDialectInfo();
	}

	@Override
	protected int mapSqlType(int jdbcType) {
		// NUMERIC -> DECIMAL, BIT -> BOOLEAN, REAL -> FLOAT
		if(Types.NUMERIC==jdbcType)
			return Types.DECIMAL;
		if(Types.BIT==jdbcType)
			return Types.BOOLEAN;
		if(Types.REAL==jdbcType)
			return Types.FLOAT;
		// Any type other than the three above gets the inherited mapping.
		return super.mapSqlType(jdbcType);
	}
	

	@Override
	protected Vector getTypeInfo() {

		// A new Vector is built on each call. Several entries share a JDBC type under different
		// names and precisions, such as VARCHAR at 255 and LONGTEXT at Integer.MAX_VALUE for
		// Types.VARCHAR.
		Vector mmdb = new Vector();

		TypeInfo typeInfo;
	
		
		typeInfo=new TypeInfo();
		typeInfo.typeName ="VARCHAR";
		typeInfo.dataType =Types.VARCHAR;
		typeInfo.precision =255;
		typeInfo.localTypeName ="VARCHAR";
		typeInfo.createParams =null;
		typeInfo.jdbcTypeName ="VARCHAR";
		typeInfo.nullable =true;
		typeInfo.caseSensitive =true;
		typeInfo.minimumScale =null;
		typeInfo.maximumScale =null;
		mmdb.add(typeInfo);
		
		typeInfo=new TypeInfo();
		typeInfo.typeName ="LONGTEXT";
		typeInfo.dataType =Types.VARCHAR;
		typeInfo.precision =Integer.MAX_VALUE;
		typeInfo.localTypeName ="LONGTEXT";
		typeInfo.createParams =null;
		typeInfo.jdbcTypeName ="VARCHAR";
		typeInfo.nullable =true;
		typeInfo.caseSensitive =true;
		typeInfo.minimumScale =null;
		typeInfo.maximumScale =null;
		mmdb.add(typeInfo);
		
		typeInfo=new TypeInfo();
		typeInfo.typeName ="VARCHAR";
		typeInfo.dataType =Types.CHAR;
		typeInfo.precision =255;
		typeInfo.localTypeName ="VARCHAR";
		typeInfo.createParams =null;
		typeInfo.jdbcTypeName ="CHAR";
		typeInfo.nullable =true;
		typeInfo.caseSensitive =true;
		typeInfo.minimumScale =null;
		typeInfo.maximumScale =null;
		mmdb.add(typeInfo);
		
		typeInfo=new TypeInfo();
		typeInfo.typeName ="LONGTEXT";
		// This is the only entry that sets alternateDataType.
		typeInfo.alternateDataType =Types.VARCHAR;
		typeInfo.dataType =Types.CHAR;
		typeInfo.precision =Integer.MAX_VALUE;
		typeInfo.localTypeName ="LONGTEXT";
		typeInfo.createParams =null;
		typeInfo.jdbcTypeName ="CHAR";
		typeInfo.nullable =true;
		typeInfo.caseSensitive =true;
		typeInfo.minimumScale =null;
		typeInfo.maximumScale =null;
		mmdb.add(typeInfo);
		
		typeInfo=new TypeInfo();
		typeInfo.typeName ="BIT";
		typeInfo.dataType =Types.BOOLEAN;
		typeInfo.precision =1;
		typeInfo.localTypeName ="BIT";
		typeInfo.createParams =null;
		typeInfo.jdbcTypeName ="BIT";
		typeInfo.nullable =true;
		typeInfo.caseSensitive =true;
		typeInfo.minimumScale =null;
		typeInfo.maximumScale =null;
		mmdb.add(typeInfo);
		
		typeInfo=new TypeInfo();
		typeInfo.typeName ="LONGBINARY";
		typeInfo.dataType =Types.BINARY;
		typeInfo.precision =Integer.MAX_VALUE;
		typeInfo.localTypeName ="LONGBINARY";
		typeInfo.createParams =null;
		typeInfo.jdbcTypeName ="BINARY";
		typeInfo.nullable =true;
		typeInfo.caseSensitive =true;
		typeInfo.minimumScale =null;
		typeInfo.maximumScale =null;
		mmdb.add(typeInfo);
		
		typeInfo=new TypeInfo();
		typeInfo.typeName ="LONGBINARY";
		typeInfo.dataType =Types.VARBINARY;
		typeInfo.precision =Integer.MAX_VALUE;
		typeInfo.localTypeName ="LONGBINARY";
		typeInfo.createParams =null;
		typeInfo.jdbcTypeName ="VARBINARY";
		typeInfo.nullable =true;
		typeInfo.caseSensitive =true;
		typeInfo.minimumScale =null;
		typeInfo.maximumScale =null;
		mmdb.add(typeInfo);
		
		typeInfo=new TypeInfo();
		// LONG is listed for both BIGINT and INTEGER, each with precision 19.
		typeInfo.typeName ="LONG";
		typeInfo.dataType =Types.BIGINT;
		typeInfo.precision =19;
		typeInfo.localTypeName ="LONG";
		typeInfo.createParams =null;
		typeInfo.jdbcTypeName ="BIGINT";
		typeInfo.nullable =true;
		typeInfo.caseSensitive =true;
		typeInfo.minimumScale =null;
		typeInfo.maximumScale =null;
		mmdb.add(typeInfo);
		
		typeInfo=new TypeInfo();
		typeInfo.typeName ="LONG";
		typeInfo.dataType =Types.INTEGER;
		typeInfo.precision =19;
		typeInfo.localTypeName ="LONG";
		typeInfo.createParams =null;
		typeInfo.jdbcTypeName ="INTEGER";
		typeInfo.nullable =true;
		typeInfo.caseSensitive =true;
		typeInfo.minimumScale =null;
		typeInfo.maximumScale =null;
		mmdb.add(typeInfo);
		
		typeInfo=new TypeInfo();
		typeInfo.typeName ="SHORT";
		typeInfo.dataType =Types.SMALLINT;
		typeInfo.precision =5;
		typeInfo.localTypeName ="SHORT";
		typeInfo.createParams =null;
		typeInfo.jdbcTypeName ="SMALLINT";
		typeInfo.nullable =true;
		typeInfo.caseSensitive =true;
		typeInfo.minimumScale =null;
		typeInfo.maximumScale =null;
		mmdb.add(typeInfo);
		
		typeInfo=new TypeInfo();
		typeInfo.typeName ="SINGLE";
		typeInfo.dataType =Types.FLOAT;
		typeInfo.precision =24;
		typeInfo.localTypeName ="SINGLE";
		typeInfo.createParams =null;
		typeInfo.jdbcTypeName ="FLOAT";
		typeInfo.nullable =true;
		typeInfo.caseSensitive =true;
		typeInfo.minimumScale =null;
		typeInfo.maximumScale =null;
		mmdb.add(typeInfo);
		
		typeInfo=new TypeInfo();
		typeInfo.typeName ="DOUBLE";
		typeInfo.dataType =Types.DOUBLE;
		typeInfo.precision =53;
		typeInfo.localTypeName ="DOUBLE";
		typeInfo.createParams =null;
		typeInfo.jdbcTypeName ="DOUBLE";
		typeInfo.nullable =true;
		typeInfo.caseSensitive =true;
		typeInfo.minimumScale =null;
		typeInfo.maximumScale =null;
		mmdb.add(typeInfo);
		
		typeInfo=new TypeInfo();
		typeInfo.typeName ="CURRENCY";
		typeInfo.dataType =Types.DECIMAL;
		typeInfo.precision =53;
		typeInfo.localTypeName ="CURRENCY";
		typeInfo.createParams =null;
		typeInfo.jdbcTypeName ="DECIMAL";
		typeInfo.nullable =true;
		typeInfo.caseSensitive =true;
		typeInfo.minimumScale =null;
		typeInfo.maximumScale =null;
		mmdb.add(typeInfo);

		typeInfo=new TypeInfo();
		// DATETIME serves DATE, TIME and TIMESTAMP, each with precision 8.
		typeInfo.typeName ="DATETIME";
		typeInfo.dataType =Types.DATE;
		typeInfo.precision =8;
		typeInfo.localTypeName ="DATETIME";
		typeInfo.createParams =null;
		typeInfo.jdbcTypeName ="DATE";
		typeInfo.nullable =true;
		typeInfo.caseSensitive =true;
		typeInfo.minimumScale =null;
		typeInfo.maximumScale =null;
		mmdb.add(typeInfo);
		
		typeInfo=new TypeInfo();
		typeInfo.typeName ="DATETIME";
		typeInfo.dataType =Types.TIME;
		typeInfo.precision =8;
		typeInfo.localTypeName ="DATETIME";
		typeInfo.createParams =null;
		typeInfo.jdbcTypeName ="TIME";
		typeInfo.nullable =true;
		typeInfo.caseSensitive =true;
		typeInfo.minimumScale =null;
		typeInfo.maximumScale =null;
		mmdb.add(typeInfo);
		
		typeInfo=new TypeInfo();
		typeInfo.typeName ="DATETIME";
		typeInfo.dataType =Types.TIMESTAMP;
		typeInfo.precision =8;
		typeInfo.localTypeName ="DATETIME";
		typeInfo.createParams =null;
		typeInfo.jdbcTypeName ="TIMESTAMP";
		typeInfo.nullable =true;
		typeInfo.caseSensitive =true;
		typeInfo.minimumScale =null;
		typeInfo.maximumScale =null;
		mmdb.add(typeInfo);
		
		return mmdb;
	}

	@Override
	protected Hashtable getProperties(String url) throws Exception {
		// Removes the ODBC prefix so only the property pairs reach SqlUtil.parseProperties.
		url = stripUrlPrefix(url, urlPrefixes);
		return SqlUtil.parseProperties(url);
	}
	

	// TIMESTAMP columns are read with the dialect's timestamp read type
	@Override
	protected Object getResultValue(ResultSet resultSet, int columnIndex,
			int sqlType) throws Exception {
		switch(sqlType) {
		case Types.TIMESTAMP:
			return super.getResultValue(resultSet, columnIndex, timestampSqlType);
		default: {
			return super.getResultValue(resultSet, columnIndex, sqlType);
		}
		}
	}
	

	public static boolean isOdbcDriver(String driver) {
		// Returns true only for a non-empty driver string that contains either substring, ignoring
		// case; null or empty gives false.
		return !StringUtils.isEmpty(driver) 
			&& (StringUtils.containsIgnoreCase(driver, "sqlite") 
				|| StringUtils.containsIgnoreCase(driver, "sun.jdbc.odbc.JdbcOdbcDriver"));	
	}
	
	/**
	 * Builds one UPDATE ... RIGHT JOIN statement. Key positions in keyIndexes select the columns joined
	 * on, and every column, keys included, is assigned. For example, allCols [id, name] with keyIndexes
	 * [0] gives "UPDATE M AS A RIGHT JOIN T AS B ON (A.id=B.id) SET A.id=B.id,A.name=B.name", with
	 * each name passed through quoteIdentifier.
	 */
	private String buildMergeSql(String mergeTable, String tempTable, 
			List<String> allCols, int[] keyIndexes) {
		
		StringBuilder kb = new StringBuilder();
		StringBuilder ub = new StringBuilder();
		StringBuilder intoBuilder = new StringBuilder();
		StringBuilder insertBuilder = new StringBuilder();
		
		// Each pass appends the column to the SET list and, when its position is a key, to the ON
		// condition.
		for (int i=0; i<allCols.size(); i++){
			String column = allCols.get(i);
			
			if (intoBuilder.length() > 0) {
				intoBuilder.append(",");
			}
			intoBuilder.append(quoteIdentifier(column));
			
			// build where key
			for (int keyIndex = 0; keyIndex<keyIndexes.length; keyIndex++) {
				// A column joins the ON clause once for each time its index appears in keyIndexes.
				if (keyIndexes[keyIndex] == i) {
					// Key conditions are joined with AND. For example, keyIndexes [0, 1] over [id,
					// name] gives "A.id=B.id AND A.name=B.name".
					if (kb.length() > 0) {
						kb.append(" AND ");
					}
					
					kb.append("A.").append(quoteIdentifier(column))
						.append("=").append("B.").append(quoteIdentifier(column));
				}
			}
			
			// build update
			if (ub.length() > 0) {
				ub.append(",");
			}
			ub.append("A.").append(quoteIdentifier(column))
				.append("=").append("B.").append(quoteIdentifier(column));
			
			// build insert
			if (insertBuilder.length() > 0) {
				insertBuilder.append(",");
			}
			insertBuilder.append("B.").append(quoteIdentifier(column));
		}
		
		// ub is empty only when allCols is empty, and then the SET clause is left out.
		String r = "UPDATE " + mergeTable + " AS A "
			+ "RIGHT JOIN " + tempTable + " AS B "
			+ "ON (" + kb.toString() + ")"
			+ (ub.length() > 0 ? " SET "+ub.toString() : "");
		
		return r;
	}
}
