package standin;

import java.nio.ByteBuffer;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import org.apache.hive.service.rpc.thrift.*;
import org.apache.thrift.TException;

/**
 * Stand-in for an Impala server: the HiveServer2 calls that the driver makes, each answered by
 * the H2 database behind it. Statements go to H2 as they are, except the session commands
 * "use db" (H2's SET SCHEMA) and "set k=v" (kept in the session). H2's "BASE TABLE" is
 * HiveServer2's "TABLE".
 */
public class Hs2StandInService implements TCLIService.Iface {
    private static final Pattern USE = Pattern.compile("(?is)\\s*use\\s+`?([^`\\s;]+)`?\\s*;?\\s*");
    private static final Pattern SET = Pattern.compile("(?is)\\s*set\\s+([^=\\s]+)\\s*=\\s*(.*?)\\s*;?\\s*");
    private final String url;
    private final Map<ByteBuffer, Session> sessions = new ConcurrentHashMap<>();
    private final Map<ByteBuffer, Operation> operations = new ConcurrentHashMap<>();

    private static class Session {
        Connection connection;
        TProtocolVersion protocol;
        Map<String, String> conf = new HashMap<>();
    }

    private static class Column {
        String name;
        TTypeId type;
        int precision;
        int scale;
    }

    private static class Operation {
        Session session;
        TOperationHandle handle;
        List<Column> columns = new ArrayList<>();
        List<Object[]> rows = new ArrayList<>();
        int position;
        String error;
        String sqlState;
    }

    public Hs2StandInService(String url) {
        this.url = url;
    }

    private static TStatus ok() {
        return new TStatus(TStatusCode.SUCCESS_STATUS);
    }

    private static TStatus error(String message) {
        TStatus status = new TStatus(TStatusCode.ERROR_STATUS);
        status.setErrorMessage(message);
        return status;
    }

    private static THandleIdentifier newId() {
        UUID u = UUID.randomUUID();
        ByteBuffer guid = ByteBuffer.allocate(16).putLong(u.getMostSignificantBits()).putLong(u.getLeastSignificantBits());
        guid.flip();
        return new THandleIdentifier(guid, ByteBuffer.wrap(new byte[16]));
    }

    private Session session(TSessionHandle handle) throws TException {
        // An unknown or null handle throws here, so the client gets a Thrift application error;
        // HiveServer2 answers with an ERROR_STATUS response instead.
        Session s = handle == null ? null : this.sessions.get(handle.getSessionId().bufferForGuid());
        if (s == null) {
            throw new TException("Invalid SessionHandle");
        }
        return s;
    }

    private Operation operation(TOperationHandle handle) throws TException {
        Operation op = handle == null ? null : this.operations.get(handle.getOperationId().bufferForGuid());
        if (op == null) {
            throw new TException("Invalid OperationHandle");
        }
        return op;
    }

    /**
     * The request's configuration is ignored, so every session starts in schema default;
     * HiveServer2 applies it, including the starting database.
     */
    @Override
    public TOpenSessionResp OpenSession(TOpenSessionReq req) throws TException {
        Session s = new Session();
        TProtocolVersion highest = TProtocolVersion.values()[TProtocolVersion.values().length - 1];
        s.protocol = req.getClient_protocol().getValue() <= highest.getValue() ? req.getClient_protocol() : highest;
        try {
            s.connection = DriverManager.getConnection(this.url);
            try (Statement st = s.connection.createStatement()) {
                st.execute("SET SCHEMA `default`");
            }
        } catch (SQLException e) {
            return new TOpenSessionResp(error(e.getMessage()), s.protocol);
        }
        TSessionHandle handle = new TSessionHandle(newId());
        this.sessions.put(handle.getSessionId().bufferForGuid(), s);
        TOpenSessionResp resp = new TOpenSessionResp(ok(), s.protocol);
        resp.setSessionHandle(handle);
        return resp;
    }

    @Override
    public TCloseSessionResp CloseSession(TCloseSessionReq req) throws TException {
        Session s = this.sessions.remove(req.getSessionHandle().getSessionId().bufferForGuid());
        if (s == null) {
            return new TCloseSessionResp(error("Invalid SessionHandle"));
        }
        this.operations.values().removeIf(op -> op.session == s);
        try {
            s.connection.close();
        } catch (SQLException e) {
            return new TCloseSessionResp(error(e.getMessage()));
        }
        return new TCloseSessionResp(ok());
    }

    int openOperations() {
        return this.operations.size();
    }

    private Operation newOperation(Session s, TOperationType type) {
        Operation op = new Operation();
        op.session = s;
        op.handle = new TOperationHandle(newId(), type, false);
        this.operations.put(op.handle.getOperationId().bufferForGuid(), op);
        return op;
    }

    private static TTypeId typeOf(int sqlType, int precision) {
        switch (sqlType) {
        case Types.BOOLEAN: case Types.BIT: return TTypeId.BOOLEAN_TYPE;
        case Types.TINYINT: return TTypeId.TINYINT_TYPE;
        case Types.SMALLINT: return TTypeId.SMALLINT_TYPE;
        case Types.INTEGER: return TTypeId.INT_TYPE;
        case Types.BIGINT: return TTypeId.BIGINT_TYPE;
        case Types.REAL: return TTypeId.FLOAT_TYPE;
        case Types.FLOAT: case Types.DOUBLE: return TTypeId.DOUBLE_TYPE;
        case Types.DECIMAL: case Types.NUMERIC: return TTypeId.DECIMAL_TYPE;
        case Types.CHAR: return TTypeId.CHAR_TYPE;
        case Types.VARCHAR: return precision > 0 && precision < 65536 ? TTypeId.VARCHAR_TYPE : TTypeId.STRING_TYPE;
        case Types.DATE: return TTypeId.DATE_TYPE;
        case Types.TIMESTAMP: case Types.TIMESTAMP_WITH_TIMEZONE: return TTypeId.TIMESTAMP_TYPE;
        case Types.BINARY: case Types.VARBINARY: case Types.LONGVARBINARY: case Types.BLOB: return TTypeId.BINARY_TYPE;
        default: return TTypeId.STRING_TYPE;
        }
    }

    /**
     * Copies a whole JDBC result into the operation; the column named typeColumn has H2's table
     * type names turned into HiveServer2's.
     */
    private static void load(Operation op, ResultSet rs, String typeColumn) throws SQLException {
        ResultSetMetaData md = rs.getMetaData();
        int n = md.getColumnCount();
        int typeIndex = -1;
        for (int i = 1; i <= n; i++) {
            Column c = new Column();
            // JDBC's IS_AUTOINCREMENT is IS_AUTO_INCREMENT in HiveServer2's GetColumns.
            c.name = "IS_AUTOINCREMENT".equals(md.getColumnLabel(i)) ? "IS_AUTO_INCREMENT" : md.getColumnLabel(i);
            c.precision = md.getPrecision(i);
            c.scale = md.getScale(i);
            c.type = typeOf(md.getColumnType(i), c.precision);
            op.columns.add(c);
            if (c.name.equalsIgnoreCase(String.valueOf(typeColumn))) {
                typeIndex = i - 1;
            }
        }
        while (rs.next()) {
            Object[] row = new Object[n];
            for (int i = 0; i < n; i++) {
                row[i] = rs.getObject(i + 1);
            }
            if (typeIndex >= 0 && "BASE TABLE".equals(row[typeIndex])) {
                row[typeIndex] = "TABLE";
            }
            op.rows.add(row);
        }
        op.handle.setHasResultSet(true);
    }

    /**
     * Every statement runs to the end before this returns, whatever runAsync says, and confOverlay
     * is ignored. The response is always SUCCESS_STATUS and a failure shows only in
     * GetOperationStatus, whereas HiveServer2 running synchronously returns the error in this
     * response.
     */
    @Override
    public TExecuteStatementResp ExecuteStatement(TExecuteStatementReq req) throws TException {
        Session s = session(req.getSessionHandle());
        Operation op = newOperation(s, TOperationType.EXECUTE_STATEMENT);
        String sql = req.getStatement();
        Matcher use = USE.matcher(sql);
        Matcher set = SET.matcher(sql);
        try (Statement st = s.connection.createStatement()) {
            if (use.matches()) {
                st.execute("SET SCHEMA `" + use.group(1).replace("`", "``") + "`");
            } else if (set.matches()) {
                // A set only records the pair in the session and H2 never sees it; HiveServer2
                // applies it to later statements.
                s.conf.put(set.group(1), set.group(2));
            } else if (st.execute(sql)) {
                try (ResultSet rs = st.getResultSet()) {
                    load(op, rs, null);
                }
            }
        } catch (SQLException e) {
            op.error = e.getMessage();
            op.sqlState = e.getSQLState();
        }
        TExecuteStatementResp resp = new TExecuteStatementResp(ok());
        resp.setOperationHandle(op.handle);
        return resp;
    }

    @Override
    public TGetOperationStatusResp GetOperationStatus(TGetOperationStatusReq req) throws TException {
        Operation op = operation(req.getOperationHandle());
        TGetOperationStatusResp resp = new TGetOperationStatusResp(ok());
        resp.setHasResultSet(op.handle.isHasResultSet());
        if (op.error == null) {
            resp.setOperationState(TOperationState.FINISHED_STATE);
        } else {
            resp.setOperationState(TOperationState.ERROR_STATE);
            resp.setErrorMessage(op.error);
            resp.setSqlState(op.sqlState);
        }
        return resp;
    }

    @Override
    public TGetResultSetMetadataResp GetResultSetMetadata(TGetResultSetMetadataReq req) throws TException {
        Operation op = operation(req.getOperationHandle());
        List<TColumnDesc> columns = new ArrayList<>();
        for (Column c : op.columns) {
            TPrimitiveTypeEntry entry = new TPrimitiveTypeEntry(c.type);
            Map<String, TTypeQualifierValue> q = new HashMap<>();
            if (c.type == TTypeId.VARCHAR_TYPE || c.type == TTypeId.CHAR_TYPE) {
                q.put("characterMaximumLength", TTypeQualifierValue.i32Value(c.precision));
            } else if (c.type == TTypeId.DECIMAL_TYPE) {
                q.put("precision", TTypeQualifierValue.i32Value(c.precision));
                q.put("scale", TTypeQualifierValue.i32Value(c.scale));
            }
            if (!q.isEmpty()) {
                entry.setTypeQualifiers(new TTypeQualifiers(q));
            }
            TTypeDesc desc = new TTypeDesc(Collections.singletonList(TTypeEntry.primitiveEntry(entry)));
            columns.add(new TColumnDesc(c.name, desc, columns.size() + 1));
        }
        TGetResultSetMetadataResp resp = new TGetResultSetMetadataResp(ok());
        resp.setSchema(new TTableSchema(columns));
        return resp;
    }

    private static String text(Object v) {
        return v instanceof byte[] ? new String((byte[])v) : String.valueOf(v);
    }

    /**
     * One column of a page in HiveServer2's columnar form; nulls get a bit in the bitmap and a
     * placeholder value.
     */
    private static TColumn column(TTypeId type, List<Object> values) {
        byte[] nulls = new byte[(values.size() + 7) / 8];
        for (int i = 0; i < values.size(); i++) {
            if (values.get(i) == null) {
                nulls[i / 8] |= (byte)(1 << (i % 8));
            }
        }
        ByteBuffer nb = ByteBuffer.wrap(nulls);
        switch (type) {
        case BOOLEAN_TYPE: { List<Boolean> l = new ArrayList<>(); for (Object v : values) l.add(v != null && (Boolean)v); return TColumn.boolVal(new TBoolColumn(l, nb)); }
        case TINYINT_TYPE: { List<Byte> l = new ArrayList<>(); for (Object v : values) l.add(v == null ? 0 : ((Number)v).byteValue()); return TColumn.byteVal(new TByteColumn(l, nb)); }
        case SMALLINT_TYPE: { List<Short> l = new ArrayList<>(); for (Object v : values) l.add(v == null ? 0 : ((Number)v).shortValue()); return TColumn.i16Val(new TI16Column(l, nb)); }
        case INT_TYPE: { List<Integer> l = new ArrayList<>(); for (Object v : values) l.add(v == null ? 0 : ((Number)v).intValue()); return TColumn.i32Val(new TI32Column(l, nb)); }
        case BIGINT_TYPE: { List<Long> l = new ArrayList<>(); for (Object v : values) l.add(v == null ? 0 : ((Number)v).longValue()); return TColumn.i64Val(new TI64Column(l, nb)); }
        case FLOAT_TYPE: case DOUBLE_TYPE: { List<Double> l = new ArrayList<>(); for (Object v : values) l.add(v == null ? 0 : ((Number)v).doubleValue()); return TColumn.doubleVal(new TDoubleColumn(l, nb)); }
        case BINARY_TYPE: { List<ByteBuffer> l = new ArrayList<>(); for (Object v : values) l.add(ByteBuffer.wrap(v == null ? new byte[0] : (byte[])v)); return TColumn.binaryVal(new TBinaryColumn(l, nb)); }
        default: { List<String> l = new ArrayList<>(); for (Object v : values) l.add(v == null ? "" : text(v)); return TColumn.stringVal(new TStringColumn(l, nb)); }
        }
    }

    /**
     * One value of a row in HiveServer2's row-based form (before protocol V6); a null is a value
     * struct with no value set.
     */
    private static TColumnValue value(TTypeId type, Object v) {
        switch (type) {
        case BOOLEAN_TYPE: { TBoolValue t = new TBoolValue(); if (v != null) t.setValue((Boolean)v); return TColumnValue.boolVal(t); }
        case TINYINT_TYPE: { TByteValue t = new TByteValue(); if (v != null) t.setValue(((Number)v).byteValue()); return TColumnValue.byteVal(t); }
        case SMALLINT_TYPE: { TI16Value t = new TI16Value(); if (v != null) t.setValue(((Number)v).shortValue()); return TColumnValue.i16Val(t); }
        case INT_TYPE: { TI32Value t = new TI32Value(); if (v != null) t.setValue(((Number)v).intValue()); return TColumnValue.i32Val(t); }
        case BIGINT_TYPE: { TI64Value t = new TI64Value(); if (v != null) t.setValue(((Number)v).longValue()); return TColumnValue.i64Val(t); }
        case FLOAT_TYPE: case DOUBLE_TYPE: { TDoubleValue t = new TDoubleValue(); if (v != null) t.setValue(((Number)v).doubleValue()); return TColumnValue.doubleVal(t); }
        default: { TStringValue t = new TStringValue(); if (v != null) t.setValue(text(v)); return TColumnValue.stringVal(t); }
        }
    }

    @Override
    public TFetchResultsResp FetchResults(TFetchResultsReq req) throws TException {
        Operation op = operation(req.getOperationHandle());
        // Orientations other than FETCH_FIRST act as FETCH_NEXT and fetchType is not read, so a
        // log fetch returns rows. HiveServer2 rejects orientations it does not support and answers
        // fetchType 1 with the operation log.
        if (req.getOrientation() == TFetchOrientation.FETCH_FIRST) {
            op.position = 0;
        }
        int from = op.position;
        int to = (int)Math.min(op.rows.size(), from + Math.max(0, req.getMaxRows()));
        op.position = to;
        TRowSet rowSet = new TRowSet(from, new ArrayList<>());
        if (op.session.protocol.getValue() >= TProtocolVersion.HIVE_CLI_SERVICE_PROTOCOL_V6.getValue()) {
            rowSet.setColumns(new ArrayList<>());
            for (int c = 0; c < op.columns.size(); c++) {
                List<Object> values = new ArrayList<>();
                for (int r = from; r < to; r++) {
                    values.add(op.rows.get(r)[c]);
                }
                rowSet.addToColumns(column(op.columns.get(c).type, values));
            }
        } else {
            for (int r = from; r < to; r++) {
                List<TColumnValue> values = new ArrayList<>();
                for (int c = 0; c < op.columns.size(); c++) {
                    values.add(value(op.columns.get(c).type, op.rows.get(r)[c]));
                }
                rowSet.addToRows(new TRow(values));
            }
        }
        TFetchResultsResp resp = new TFetchResultsResp(ok());
        resp.setHasMoreRows(to < op.rows.size());
        resp.setResults(rowSet);
        return resp;
    }

    @Override
    public TCloseOperationResp CloseOperation(TCloseOperationReq req) throws TException {
        Operation op = this.operations.remove(req.getOperationHandle().getOperationId().bufferForGuid());
        return new TCloseOperationResp(op == null ? error("Invalid OperationHandle") : ok());
    }

    private interface MetadataCall {
        ResultSet run(DatabaseMetaData md) throws SQLException;
    }

    private TOperationHandle metadata(TSessionHandle handle, TOperationType type, String typeColumn, MetadataCall call) throws TException {
        Session s = session(handle);
        Operation op = newOperation(s, type);
        try (ResultSet rs = call.run(s.connection.getMetaData())) {
            load(op, rs, typeColumn);
        } catch (SQLException e) {
            op.error = e.getMessage();
            op.sqlState = e.getSQLState();
        }
        return op.handle;
    }

    @Override
    public TGetSchemasResp GetSchemas(TGetSchemasReq req) throws TException {
        TGetSchemasResp resp = new TGetSchemasResp(ok());
        resp.setOperationHandle(metadata(req.getSessionHandle(), TOperationType.GET_SCHEMAS, null,
                md -> md.getSchemas(req.getCatalogName(), req.getSchemaName())));
        return resp;
    }

    @Override
    public TGetTablesResp GetTables(TGetTablesReq req) throws TException {
        String[] types = null;
        if (req.getTableTypes() != null) {
            types = req.getTableTypes().stream().map(t -> "TABLE".equalsIgnoreCase(t) ? "BASE TABLE" : t).toArray(String[]::new);
        }
        String[] h2Types = types;
        TGetTablesResp resp = new TGetTablesResp(ok());
        resp.setOperationHandle(metadata(req.getSessionHandle(), TOperationType.GET_TABLES, "TABLE_TYPE",
                md -> md.getTables(req.getCatalogName(), req.getSchemaName(), req.getTableName(), h2Types)));
        return resp;
    }

    /**
     * Columns as HiveServer2 lists them: TYPE_NAME is the Hive type name (VARCHAR, INT, ...).
     */
    @Override
    public TGetColumnsResp GetColumns(TGetColumnsReq req) throws TException {
        TGetColumnsResp resp = new TGetColumnsResp(ok());
        resp.setOperationHandle(metadata(req.getSessionHandle(), TOperationType.GET_COLUMNS, null,
                md -> md.getColumns(req.getCatalogName(), req.getSchemaName(), req.getTableName(), req.getColumnName())));
        Operation op = operation(resp.getOperationHandle());
        int type = -1, name = -1, size = -1;
        for (int i = 0; i < op.columns.size(); i++) {
            String label = op.columns.get(i).name;
            type = label.equals("DATA_TYPE") ? i : type;
            name = label.equals("TYPE_NAME") ? i : name;
            size = label.equals("COLUMN_SIZE") ? i : size;
        }
        for (Object[] row : op.rows) {
            String hive = typeOf((Integer)row[type], row[size] == null ? 0 : (Integer)row[size]).name();
            row[name] = hive.substring(0, hive.length() - "_TYPE".length());
        }
        return resp;
    }

    private static TException unsupported(String call) {
        return new TException(call + " is not supported by the stand-in.");
    }

    /**
     * Each call below only throws. HiveServer2 answers GetInfo, GetTypeInfo, GetCatalogs,
     * GetTableTypes, GetFunctions and CancelOperation.
     */
    @Override public TGetInfoResp GetInfo(TGetInfoReq req) throws TException { throw unsupported("GetInfo"); }
    @Override public TGetTypeInfoResp GetTypeInfo(TGetTypeInfoReq req) throws TException { throw unsupported("GetTypeInfo"); }
    @Override public TGetCatalogsResp GetCatalogs(TGetCatalogsReq req) throws TException { throw unsupported("GetCatalogs"); }
    @Override public TGetTableTypesResp GetTableTypes(TGetTableTypesReq req) throws TException { throw unsupported("GetTableTypes"); }
    @Override public TGetFunctionsResp GetFunctions(TGetFunctionsReq req) throws TException { throw unsupported("GetFunctions"); }
    @Override public TGetPrimaryKeysResp GetPrimaryKeys(TGetPrimaryKeysReq req) throws TException { throw unsupported("GetPrimaryKeys"); }
    @Override public TGetCrossReferenceResp GetCrossReference(TGetCrossReferenceReq req) throws TException { throw unsupported("GetCrossReference"); }
    @Override public TCancelOperationResp CancelOperation(TCancelOperationReq req) throws TException { throw unsupported("CancelOperation"); }
    @Override public TGetDelegationTokenResp GetDelegationToken(TGetDelegationTokenReq req) throws TException { throw unsupported("GetDelegationToken"); }
    @Override public TCancelDelegationTokenResp CancelDelegationToken(TCancelDelegationTokenReq req) throws TException { throw unsupported("CancelDelegationToken"); }
    @Override public TRenewDelegationTokenResp RenewDelegationToken(TRenewDelegationTokenReq req) throws TException { throw unsupported("RenewDelegationToken"); }
    @Override public TGetQueryIdResp GetQueryId(TGetQueryIdReq req) throws TException { throw unsupported("GetQueryId"); }
    @Override public TSetClientInfoResp SetClientInfo(TSetClientInfoReq req) throws TException { throw unsupported("SetClientInfo"); }
    @Override public TUploadDataResp UploadData(TUploadDataReq req) throws TException { throw unsupported("UploadData"); }
    @Override public TDownloadDataResp DownloadData(TDownloadDataReq req) throws TException { throw unsupported("DownloadData"); }
}
