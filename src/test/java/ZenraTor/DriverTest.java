package ZenraTor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import standin.Hs2StandIn;

class DriverTest {
  private static Hs2StandIn server;

  @BeforeAll
  static void start() throws Exception {
    server = new Hs2StandIn(0, null).start();
    try (Connection c = connect(""); Statement s = c.createStatement()) {
      s.execute("CREATE TABLE people (id INT, name VARCHAR(10), born TIMESTAMP)");
      // Alan's NULL born is what the wasNull check relies on.
      s.execute("INSERT INTO people VALUES (1, 'Ada', TIMESTAMP '1815-12-10 08:00:00'), (2, 'Alan', NULL)");
    }
  }

  @AfterAll
  static void stop() throws Exception {
    server.stop();
  }

  static Connection connect(String extra) throws SQLException {
    return DriverManager.getConnection("jdbc:apacheimpala:server=127.0.0.1;port=" + server.getPort() + ";" + extra);
  }

  private static void readPeople(Connection c) throws SQLException {
    try (Statement s = c.createStatement();
        ResultSet rs = s.executeQuery("SELECT id, name AS who, born FROM people ORDER BY id")) {
      ResultSetMetaData md = rs.getMetaData();
      assertEquals(3, md.getColumnCount());
      // The column label is the alias, not the column name.
      assertEquals("who", md.getColumnLabel(2));
      assertEquals(java.sql.Types.INTEGER, md.getColumnType(1));
      assertTrue(rs.next());
      assertEquals(1, rs.getInt(1));
      assertEquals("Ada", rs.getString("who"));
      assertEquals(Timestamp.valueOf("1815-12-10 08:00:00"), rs.getTimestamp(3));
      assertTrue(rs.next());
      assertEquals(2, rs.getInt("id"));
      // A SQL NULL timestamp comes back as null, and wasNull reports it.
      assertNull(rs.getTimestamp("born"));
      assertTrue(rs.wasNull());
      assertFalse(rs.next());
    }
    // A typed getter converts the column's value, not its text: 1.50 as an int is 1.
    try (Statement s = c.createStatement(); ResultSet rs = s.executeQuery("SELECT CAST(1.50 AS DECIMAL(5,2))")) {
      assertTrue(rs.next());
      assertEquals(1, rs.getInt(1));
      assertEquals(new java.math.BigDecimal("1.50"), rs.getBigDecimal(1));
    }
  }

  @Test
  void readsRowsWithColumns() throws Exception {
    try (Connection c = connect("")) {
      readPeople(c);
    }
  }

  @Test
  void readsRowsWithTheRowBasedProtocol() throws Exception {
    // The same checks as the default connection, run with ProtocolVersion=5.
    try (Connection c = connect("ProtocolVersion=5")) {
      readPeople(c);
    }
  }

  @Test
  void pagesThroughMoreRowsThanAPage() throws Exception {
    // With one row per page, the second next() must fetch another page. The third finds no more
    // rows.
    try (Connection c = connect("PageSize=1"); Statement s = c.createStatement();
        ResultSet rs = s.executeQuery("SELECT id FROM people ORDER BY id")) {
      assertTrue(rs.next());
      assertTrue(rs.next());
      assertEquals(2, rs.getInt(1));
      assertFalse(rs.next());
    }
  }

  @Test
  void passthroughSendsTheTextAsItIs() throws Exception {
    // H2 knows DATEADD itself; without passthrough it would be rewritten to Impala's DATE_ADD.
    try (Connection c = connect("QueryPassthrough=true"); Statement s = c.createStatement();
        ResultSet rs = s.executeQuery("SELECT DATEADD(DAY, 1, born) FROM people WHERE id = 1")) {
      assertTrue(rs.next());
      // One day is added to 1815-12-10 08:00:00. The result comes from H2's own DATEADD, sent
      // without rewriting.
      assertEquals("1815-12-11 08:00:00.0", rs.getString(1));
    }
  }

  @Test
  void badSqlCarriesTheServerMessage() throws Exception {
    try (Connection c = connect(""); Statement s = c.createStatement()) {
      SQLException e = assertThrows(SQLException.class, () -> s.executeQuery("SELECT * FROM missing_table"));
      // The SQLException message must carry the server's text, which names the table.
      assertTrue(e.getMessage().contains("missing_table"), e.getMessage());
    }
  }
}
