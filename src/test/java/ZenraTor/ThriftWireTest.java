package ZenraTor;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.Collections;
import org.apache.hive.service.rpc.thrift.TColumnDesc;
import org.apache.hive.service.rpc.thrift.TFetchResultsResp;
import org.apache.hive.service.rpc.thrift.TGetResultSetMetadataResp;
import org.apache.hive.service.rpc.thrift.TGetTablesReq;
import org.apache.hive.service.rpc.thrift.THandleIdentifier;
import org.apache.hive.service.rpc.thrift.TI32Column;
import org.apache.hive.service.rpc.thrift.TStatusCode;
import org.apache.hive.service.rpc.thrift.TStringColumn;
import org.apache.hive.service.rpc.thrift.TTableSchema;
import org.apache.hive.service.rpc.thrift.TTypeId;
import org.apache.hive.service.rpc.thrift.TTypeQualifierValue;
import org.apache.hive.service.rpc.thrift.TTypeQualifiers;
import org.apache.thrift.TDeserializer;
import org.apache.thrift.TSerializer;
import org.apache.thrift.protocol.TBinaryProtocol;
import org.junit.jupiter.api.Test;

class ThriftWireTest {

  /**
   * Encodes with this package's own protocol classes, so the bytes can be compared with
   * libthrift's TBinaryProtocol.
   */
  private static byte[] write(TBase struct) throws Exception {
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    struct.write(new BinaryProtocol(new StreamTransport(out), true, true));
    return out.toByteArray();
  }

  /**
   * Fills the given instance and returns it for chaining.
   */
  private static <T extends TBase> T read(T struct, byte[] bytes) throws Exception {
    struct.read(new BinaryProtocol(new StreamTransport(new ByteArrayInputStream(bytes), null), true, true));
    return struct;
  }

  /**
   * libthrift's binary serializer is the reference encoding for every cross-check below.
   */
  private static byte[] hiveWrite(org.apache.thrift.TBase<?, ?> struct) throws Exception {
    return new TSerializer(new TBinaryProtocol.Factory()).serialize(struct);
  }

  private static <T extends org.apache.thrift.TBase<?, ?>> T hiveRead(T struct, byte[] bytes) throws Exception {
    new TDeserializer(new TBinaryProtocol.Factory()).deserialize(struct, bytes);
    return struct;
  }

  /**
   * Builds a type descriptor holding a single primitive entry.
   */
  private static org.apache.hive.service.rpc.thrift.TTypeDesc hiveType(TTypeId id) {
    return new org.apache.hive.service.rpc.thrift.TTypeDesc(Collections.singletonList(
        org.apache.hive.service.rpc.thrift.TTypeEntry.primitiveEntry(
            new org.apache.hive.service.rpc.thrift.TPrimitiveTypeEntry(id))));
  }

  @Test
  void requestWithNestedHandleAndListCrossesBothWays() throws Exception {
    SessionHandle session = new SessionHandle();
    session.sessionId = new HandleIdentifier();
    session.sessionId.guid = ByteBuffer.wrap(new byte[] {1, 2, 3});
    session.sessionId.secret = ByteBuffer.wrap(new byte[] {9});
    GetTablesReq req = new GetTablesReq(session);
    req.setSchemaName("sales");
    req.addTableType("TABLE");
    req.addTableType("VIEW");

    // Our bytes must decode in the generated Hive classes. A field we never set, such as the
    // catalog name, must not be written at all.
    TGetTablesReq theirs = hiveRead(new TGetTablesReq(), write(req));
    assertEquals("sales", theirs.getSchemaName());
    assertEquals(Arrays.asList("TABLE", "VIEW"), theirs.getTableTypes());
    assertArrayEquals(new byte[] {1, 2, 3}, theirs.getSessionHandle().getSessionId().getGuid());
    assertFalse(theirs.isSetCatalogName());

    // A field set only on their side must arrive in ours after the way back.
    theirs.setTableName("orders");
    GetTablesReq ours = read(new GetTablesReq(), hiveWrite(theirs));
    assertEquals("orders", ours.tableName);
    assertEquals(Arrays.asList("TABLE", "VIEW"), ours.tableTypes);
    // ByteBuffer equality compares the remaining bytes, not the buffer instance.
    assertEquals(ByteBuffer.wrap(new byte[] {9}), ours.sessionHandle.sessionId.secret);
  }

  @Test
  void responseWithSchemaCrossesBothWays() throws Exception {
    TColumnDesc id = new TColumnDesc("id", hiveType(TTypeId.INT_TYPE), 1);
    org.apache.hive.service.rpc.thrift.TTypeDesc varchar = hiveType(TTypeId.VARCHAR_TYPE);
    // Qualifiers are not kept, so they must be skipped on the way in.
    varchar.getTypes().get(0).getPrimitiveEntry().setTypeQualifiers(new TTypeQualifiers(
        Collections.singletonMap("characterMaximumLength", TTypeQualifierValue.i32Value(3))));
    TColumnDesc name = new TColumnDesc("name", varchar, 2);
    name.setComment("customer");
    TGetResultSetMetadataResp theirs = new TGetResultSetMetadataResp(
        new org.apache.hive.service.rpc.thrift.TStatus(TStatusCode.SUCCESS_STATUS));
    theirs.setSchema(new TTableSchema(Arrays.asList(id, name)));

    // Decoding must step past the varchar qualifiers, which our types do not keep.
    GetResultSetMetadataResp ours = read(new GetResultSetMetadataResp(), hiveWrite(theirs));
    assertEquals(ExecStatus.SUCCESS_STATUS, ours.status().statusCode());
    ColumnSchema second = ours.schema().columns.get(1);
    assertEquals("name", second.columnName);
    assertEquals(2, second.position);
    assertEquals("customer", second.comment);
    assertEquals(HiveType.VARCHAR_TYPE, second.typeDesc.types.get(0).getPrimitiveEntry().type);

    // Writing ours back must give a struct Hive can read, with the comment kept.
    TGetResultSetMetadataResp back = hiveRead(new TGetResultSetMetadataResp(), write(ours));
    assertEquals(TStatusCode.SUCCESS_STATUS, back.getStatus().getStatusCode());
    assertEquals(TTypeId.INT_TYPE,
        back.getSchema().getColumns().get(0).getTypeDesc().getTypes().get(0).getPrimitiveEntry().getType());
    assertEquals("customer", back.getSchema().getColumns().get(1).getComment());
  }

  @Test
  void rowSetColumnsKeepValuesAndNulls() throws Exception {
    org.apache.hive.service.rpc.thrift.TRowSet rows =
        new org.apache.hive.service.rpc.thrift.TRowSet(0, Collections.emptyList());
    rows.addToColumns(org.apache.hive.service.rpc.thrift.TColumn.i32Val(
        new TI32Column(Arrays.asList(7, 0), ByteBuffer.wrap(new byte[] {2}))));
    rows.addToColumns(org.apache.hive.service.rpc.thrift.TColumn.stringVal(
        new TStringColumn(Arrays.asList("a", "b"), ByteBuffer.wrap(new byte[0]))));
    TFetchResultsResp theirs = new TFetchResultsResp(
        new org.apache.hive.service.rpc.thrift.TStatus(TStatusCode.SUCCESS_STATUS));
    theirs.setHasMoreRows(false);
    theirs.setResults(rows);

    FetchResultsResp ours = read(new FetchResultsResp(), hiveWrite(theirs));
    assertFalse(ours.hasMoreRows());
    TTypedColumn ints = ours.results().columns.get(0).getValues();
    assertEquals(Arrays.asList(7, 0), ints.values);
    assertFalse(ints.isNull(0));
    assertTrue(ints.isNull(1));
    TTypedColumn strings = ours.results().columns.get(1).getValues();
    assertEquals(Arrays.asList("a", "b"), strings.values);
    assertFalse(strings.isNull(1));
  }

  @Test
  void serializerBytesEqualLibthrift() throws Exception {
    ExecuteStatementResp ours = new ExecuteStatementResp();
    ours.status = new TStatus(ExecStatus.SUCCESS_WITH_INFO_STATUS);
    ours.status.errorMessage = "note";
    ours.operationHandle = new TOperationHandle();
    ours.operationHandle.operationId = new HandleIdentifier();
    ours.operationHandle.operationId.guid = ByteBuffer.wrap(new byte[] {4, 5});
    ours.operationHandle.operationId.secret = ByteBuffer.wrap(new byte[] {6});
    ours.operationHandle.hasResultSet = true;

    org.apache.hive.service.rpc.thrift.TStatus status =
        new org.apache.hive.service.rpc.thrift.TStatus(TStatusCode.SUCCESS_WITH_INFO_STATUS);
    status.setErrorMessage("note");
    org.apache.hive.service.rpc.thrift.TExecuteStatementResp theirs =
        new org.apache.hive.service.rpc.thrift.TExecuteStatementResp(status);
    theirs.setOperationHandle(new org.apache.hive.service.rpc.thrift.TOperationHandle(
        new THandleIdentifier(ByteBuffer.wrap(new byte[] {4, 5}), ByteBuffer.wrap(new byte[] {6})),
        org.apache.hive.service.rpc.thrift.TOperationType.EXECUTE_STATEMENT, true));

    // Byte-for-byte equality needs the same field order and the same set of written fields as
    // libthrift. Ours never sets an operation type, yet theirs writes EXECUTE_STATEMENT, so the
    // two can match only if ours writes that value on its own.
    assertArrayEquals(hiveWrite(theirs), new ThriftSerializer().serialize(ours));
  }

  @Test
  void missingRequiredFieldFailsTheRead() throws Exception {
    byte[] empty = {0};
    // A read must fail when a required field never arrives.
    assertThrows(TProtocolException.class, () -> read(new ExecuteStatementResp(), empty));
    // A status without its statusCode fails inside the nested struct.
    byte[] statusWithoutCode = {12, 0, 1, 11, 0, 5, 0, 0, 0, 1, 'x', 0, 0};
    assertThrows(TProtocolException.class, () -> read(new CloseSessionResp(), statusWithoutCode));
  }
}
