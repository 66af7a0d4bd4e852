package ZenraTor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;
import java.sql.Types;
import java.util.ArrayList;
import java.util.List;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import standin.Hs2StandIn;

class DatabaseMetaDataTest {
  private static Hs2StandIn server;
  private static Connection connection;

  @BeforeAll
  static void start() throws Exception {
    server = new Hs2StandIn(0, null).start();
    // One connection serves all tests, and the table and view are created once here.
    connection = DriverManager.getConnection("jdbc:apacheimpala:server=127.0.0.1;port=" + server.getPort() + ";");
    try (Statement s = connection.createStatement()) {
      s.execute("CREATE TABLE orders (id INT NOT NULL, note VARCHAR(30), total DECIMAL(10, 2))");
      s.execute("CREATE VIEW big_orders AS SELECT id FROM orders WHERE total > 100");
    }
  }

  @AfterAll
  static void stop() throws Exception {
    connection.close();
    server.stop();
  }

  private static List<String> column(ResultSet rs, String name) throws Exception {
    List<String> values = new ArrayList<>();
    while (rs.next()) {
      values.add(rs.getString(name));
    }
    return values;
  }

  @Test
  void listsSchemasTablesAndViewsWithTheirTypes() throws Exception {
    DatabaseMetaData md = connection.getMetaData();
    assertTrue(column(md.getSchemas(), "TABLE_SCHEM").contains("default"));
    // Table types come back in this order, TABLE before VIEW.
    assertEquals(List.of("TABLE", "VIEW"), column(md.getTableTypes(), "TABLE_TYPE"));
    List<String> found = new ArrayList<>();
    try (ResultSet rs = md.getTables(null, "default", "%", null)) {
      while (rs.next()) {
        found.add(rs.getString("TABLE_NAME") + ":" + rs.getString("TABLE_TYPE"));
      }
    }
    assertEquals(List.of("orders:TABLE", "big_orders:VIEW"), found);
    // A types filter of VIEW leaves the table out.
    assertEquals(List.of("big_orders"), column(md.getTables(null, "default", "%", new String[] {"VIEW"}), "TABLE_NAME"));
  }

  @Test
  void describesColumns() throws Exception {
    // The count is compared while the ResultSet is still open, so getColumns must leave no server
    // operation open.
    int open = server.openOperations();
    try (ResultSet rs = connection.getMetaData().getColumns(null, "default", "orders", null)) {
      assertEquals(open, server.openOperations());
      assertTrue(rs.next());
      assertEquals("id", rs.getString("COLUMN_NAME"));
      assertEquals(Types.INTEGER, rs.getInt("DATA_TYPE"));
      // NOT NULL gives columnNoNulls, and a column without it gives columnNullable.
      assertEquals(DatabaseMetaData.columnNoNulls, rs.getInt("NULLABLE"));
      assertTrue(rs.next());
      assertEquals("note", rs.getString("COLUMN_NAME"));
      assertEquals(Types.VARCHAR, rs.getInt("DATA_TYPE"));
      // VARCHAR(30) reports size 30, and DECIMAL(10, 2) size 10 with 2 decimal digits.
      assertEquals(30, rs.getInt("COLUMN_SIZE"));
      assertEquals(DatabaseMetaData.columnNullable, rs.getInt("NULLABLE"));
      assertTrue(rs.next());
      assertEquals(Types.DECIMAL, rs.getInt("DATA_TYPE"));
      assertEquals(10, rs.getInt("COLUMN_SIZE"));
      assertEquals(2, rs.getInt("DECIMAL_DIGITS"));
      assertFalse(rs.next());
    }
  }

  @Test
  void patternsThatMatchNothingGiveNoRows() throws Exception {
    DatabaseMetaData md = connection.getMetaData();
    // A pattern with no match gives an empty result, not an error.
    assertFalse(md.getTables(null, "default", "nothing_like_this%", null).next());
    assertFalse(md.getColumns(null, "default", "orders", "no_such_column").next());
    assertFalse(md.getSchemas(null, "zz%").next());
  }
}
