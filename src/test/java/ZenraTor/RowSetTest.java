package ZenraTor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.sql.Types;
import java.util.Arrays;
import java.util.Vector;
import org.junit.jupiter.api.Test;
import standin.Hs2StandIn;

class RowSetTest {

  private static ColumnDescriptor column(String name, int type, boolean nullable) {
    return new ColumnDescriptor(0, null, null, null, null, name, name, type, 0, 0, 0,
        false, true, false, nullable, false, false, false, null, null, null);
  }

  /** The rows in memory, read through the provider of a session with the given properties. */
  private static ResultSetReader rows(String properties, ColumnDescriptor[] columns, Object[]... rows) throws Exception {
    SessionContext context = new SessionContext(properties);
    context.setProvider(new ImpalaDataContext(context));
    Vector<Vector> data = new Vector<>();
    for (Object[] row : rows) {
      data.add(new Vector<>(Arrays.asList(row)));
    }
    return new RequestBuilder(context, null).setData(columns, data).build();
  }

  @Test
  void tableTypesThroughTheDriverComeFromAnInMemoryRowSet() throws Exception {
    Hs2StandIn server = new Hs2StandIn(0, null).start();
    try (Connection c = DriverManager.getConnection("jdbc:apacheimpala:server=127.0.0.1;port=" + server.getPort() + ";");
        ResultSet rs = c.getMetaData().getTableTypes()) {
      assertTrue(rs.next());
      assertEquals("TABLE", rs.getString(1));
      SQLException e = assertThrows(SQLException.class, () -> rs.getInt(1));
      assertTrue(e.getMessage().startsWith("Error obtaining value 'TABLE' for column 'TABLE_TYPE'. "
          + "Failed to convert  to datatype: 'INTEGER'. The original datatype of the column is: 'VARCHAR'."), e.getMessage());
    } finally {
      server.stop();
    }
  }

  @Test
  void dateToTimestampAndTheMinimumDateTimeRule() throws Exception {
    ColumnDescriptor[] columns = {column("d", Types.DATE, true), column("required", Types.DATE, false)};
    ResultSetReader plain = rows("", columns, new Object[] {"2024-05-01", ""}, new Object[] {"", ""});
    assertTrue(plain.next());
    assertEquals("2024-05-01 00:00:00", plain.getValue(0, Types.TIMESTAMP).toString());
    assertEquals("0001-01-01 00:00:00", plain.getValue(1, Types.TIMESTAMP).toString());
    assertTrue(plain.next());
    assertNull(plain.getValue(0, Types.TIMESTAMP));

    ResultSetReader minimum = rows("MinimumDateTime=true", columns, new Object[] {"", ""});
    assertTrue(minimum.next());
    assertEquals("0001-01-01 00:00:00", minimum.getValue(0, Types.TIMESTAMP).toString());

    ResultSetReader timestamps = rows("", new ColumnDescriptor[] {column("t", Types.TIMESTAMP, true)}, new Object[] {""});
    assertTrue(timestamps.next());
    assertNull(timestamps.getValue(0, Types.TIME));
  }

  @Test
  void maxColumnReaderKeepsTheLargestKeyAndCanHideIt() throws Exception {
    ColumnDescriptor[] columns = {column("name", Types.VARCHAR, true), column("modified", Types.TIMESTAMP, true),
        column("n", Types.INTEGER, true)};
    ResultSetReader inner = rows("", columns,
        new Object[] {"a", Timestamp.valueOf("2024-01-05 08:00:00"), 1},
        new Object[] {"b", Timestamp.valueOf("2024-03-02 10:00:00"), 2},
        new Object[] {"c", Timestamp.valueOf("2024-02-01 09:00:00"), 3});
    ReaderOptions options = new ReaderOptions();
    options.keyColumn = "modified";
    MaxColumnReader reader = new MaxColumnReader(inner, options, true);
    assertEquals(2, reader.getColumns().length);
    assertEquals("n", reader.getColumns()[1].getName());
    StringBuilder seen = new StringBuilder();
    while (reader.next()) {
      seen.append(reader.getObject(0)).append(reader.getObject(1)).append(' ');
    }
    assertEquals("a1 b2 c3 ", seen.toString());
    assertEquals("2024-03-02 10:00:00", reader.getMaxValue().toString());
  }

  @Test
  void maxColumnReaderHidesAKeyFoundByItsLabel() throws Exception {
    ColumnDescriptor key = new ColumnDescriptor(0, null, null, null, null, "m", "modified", Types.TIMESTAMP, 0, 0, 0,
        false, true, false, true, false, false, false, null, null, null);
    ResultSetReader inner = rows("", new ColumnDescriptor[] {column("name", Types.VARCHAR, true), key,
        column("n", Types.INTEGER, true)}, new Object[] {"a", Timestamp.valueOf("2024-01-05 08:00:00"), null});
    ReaderOptions options = new ReaderOptions();
    options.keyColumn = "modified";
    MaxColumnReader reader = new MaxColumnReader(inner, options, true);
    assertEquals(2, reader.getColumns().length);
    assertEquals("n", reader.getColumns()[1].getName());
    assertTrue(reader.next());
    assertFalse(reader.wasNull(0));
    assertTrue(reader.wasNull(1));
  }

  @Test
  void mappedRowSetReadsBeforeItsColumnsAreAskedFor() throws Exception {
    ResultSetReader inner = rows("", new ColumnDescriptor[] {column("x", Types.VARCHAR, true)}, new Object[] {"first"});
    MappedRowSet mapped = new MappedRowSet(new InformationSchemaConnection(null, null, null, null, null, null), null, inner);
    assertTrue(mapped.next());
    assertEquals("first", mapped.getObject(0));
  }

  @Test
  void previousBeforeTheFirstRowStaysThere() throws Exception {
    RowVectorResultSet rs = (RowVectorResultSet)rows("", new ColumnDescriptor[] {column("x", Types.VARCHAR, true)},
        new Object[] {"first"}, new Object[] {"second"});
    assertFalse(rs.previous());
    assertTrue(rs.next());
    assertEquals("first", rs.getObject(0));
  }

  @Test
  void everyHeldRowIsInRange() throws Exception {
    RowVectorResultSet rs = (RowVectorResultSet)rows("", new ColumnDescriptor[] {column("x", Types.VARCHAR, true)},
        new Object[] {"first"}, new Object[] {"second"});
    assertTrue(rs.next());
    assertTrue(rs.isInRange(0));
    assertTrue(rs.isInRange(1));
    assertFalse(rs.isInRange(2));
  }
}
