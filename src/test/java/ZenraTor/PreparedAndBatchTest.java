package ZenraTor;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.sql.BatchUpdateException;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ParameterMetaData;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;
import java.sql.Types;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import standin.Hs2StandIn;

class PreparedAndBatchTest {
  private static Hs2StandIn server;

  @BeforeAll
  static void start() throws Exception {
    server = new Hs2StandIn(0, null).start();
  }

  @AfterAll
  static void stop() throws Exception {
    server.stop();
  }

  /**
   * extra is appended to the URL as further connection options.
   */
  static Connection connect(String extra) throws SQLException {
    return DriverManager.getConnection("jdbc:apacheimpala:server=127.0.0.1;port=" + server.getPort() + ";" + extra);
  }

  private static int count(Connection c, String table) throws SQLException {
    try (Statement s = c.createStatement(); ResultSet rs = s.executeQuery("SELECT COUNT(*) FROM " + table)) {
      rs.next();
      return rs.getInt(1);
    }
  }

  @Test
  void preparedInsertAndSelectBindThreeTypes() throws Exception {
    try (Connection c = connect("")) {
      c.createStatement().execute("CREATE TABLE visits (id INT, who VARCHAR(20), at TIMESTAMP)");
      try (PreparedStatement ps = c.prepareStatement("INSERT INTO visits (id, who, at) VALUES (?, ?, ?)")) {
        // Parameter types come from the target columns, in VALUES order.
        ParameterMetaData md = ps.getParameterMetaData();
        assertEquals(3, md.getParameterCount());
        assertEquals(Types.INTEGER, md.getParameterType(1));
        assertEquals(Types.VARCHAR, md.getParameterType(2));
        assertEquals(Types.TIMESTAMP, md.getParameterType(3));
        ps.setInt(1, 7);
        // The apostrophe must survive the round trip unchanged.
        ps.setString(2, "O'Brien");
        ps.setTimestamp(3, Timestamp.valueOf("2024-05-06 07:08:09"));
        ps.executeUpdate();
      }
      try (PreparedStatement ps = c.prepareStatement("SELECT who, at FROM visits WHERE id = ? AND who = ?")) {
        assertEquals(2, ps.getParameterMetaData().getParameterCount());
        ps.setInt(1, 7);
        ps.setString(2, "O'Brien");
        try (ResultSet rs = ps.executeQuery()) {
          assertTrue(rs.next());
          assertEquals("O'Brien", rs.getString(1));
          // The timestamp must come back equal to the bound value, to the second.
          assertEquals(Timestamp.valueOf("2024-05-06 07:08:09"), rs.getTimestamp(2));
        }
      }
    }
  }

  @Test
  void longerValuesAreCutToTheColumnSize() throws Exception {
    try (Connection c = connect(""); Statement s = c.createStatement()) {
      // code is VARCHAR(3), so 'abcdef' is stored as 'abc'.
      s.execute("CREATE TABLE codes (code VARCHAR(3), n INT)");
      s.executeUpdate("INSERT INTO codes VALUES ('abcdef', 1)");
      // Values are still cut when the column list is in a different order than the table.
      s.executeUpdate("INSERT INTO codes (n, code) VALUES (2, 'xyz123')");
      try (ResultSet rs = s.executeQuery("SELECT code FROM codes ORDER BY n")) {
        assertTrue(rs.next());
        assertEquals("abc", rs.getString(1));
        assertTrue(rs.next());
        assertEquals("xyz", rs.getString(1));
      }
    }
  }

  @Test
  void batchLandsAsOneInsertAndReportsABadRow() throws Exception {
    try (Connection c = connect("")) {
      c.createStatement().execute("CREATE TABLE items (id INT, name VARCHAR(10))");
      try (PreparedStatement ps = c.prepareStatement("INSERT INTO items VALUES (?, ?)")) {
        for (int i = 1; i <= 3; i++) {
          ps.setInt(1, i);
          ps.setString(2, "item" + i);
          ps.addBatch();
        }
        // Three rows, one update count each.
        assertArrayEquals(new int[] {1, 1, 1}, ps.executeBatch());
        assertEquals(3, count(c, "items"));

        ps.setInt(1, 4);
        ps.setString(2, "ok");
        ps.addBatch();
        // A string bound to the INT parameter makes the second row fail. Because the batch goes as
        // one INSERT, the good row 4 is lost too and both counts are 0.
        ps.setString(1, "not a number");
        ps.setString(2, "bad");
        ps.addBatch();
        BatchUpdateException e = assertThrows(BatchUpdateException.class, ps::executeBatch);
        assertArrayEquals(new int[] {0, 0}, e.getUpdateCounts());
        // Still 3: row 4 was not inserted.
        assertEquals(3, count(c, "items"));
      }
    }
  }

  @Test
  void batchFillsColumnsWithCapitalsInTheirNames() throws Exception {
    try (Connection c = connect("")) {
      // Quoted mixed-case column names; the batch must fill them and the select must find the row
      // by them.
      c.createStatement().execute("CREATE TABLE parts (\"Id\" INT, \"Name\" VARCHAR(10))");
      try (PreparedStatement ps = c.prepareStatement("INSERT INTO parts VALUES (?, ?)")) {
        ps.setInt(1, 1);
        ps.setString(2, "bolt");
        ps.addBatch();
        ps.executeBatch();
      }
      try (Statement s = c.createStatement(); ResultSet rs = s.executeQuery("SELECT \"Name\" FROM parts WHERE \"Id\" = 1")) {
        assertTrue(rs.next());
        assertEquals("bolt", rs.getString(1));
      }
    }
  }

  @Test
  void transactionAsBatchWaitsForCommit() throws Exception {
    // With TransactionAsBatch and autocommit off, updates are held until commit.
    try (Connection c = connect("TransactionAsBatch=true")) {
      c.createStatement().execute("CREATE TABLE events (id INT, kind VARCHAR(10))");
      c.setAutoCommit(false);
      PreparedStatement ps = c.prepareStatement("INSERT INTO events VALUES (?, ?)");
      ps.setInt(1, 1);
      ps.setString(2, "a");
      ps.executeUpdate();
      ps.setInt(1, 2);
      ps.setString(2, "b");
      ps.executeUpdate();
      // Nothing is written before commit.
      assertEquals(0, count(c, "events"));
      c.commit();
      assertEquals(2, count(c, "events"));
      c.setAutoCommit(false);
      // A statement without parameters takes its values from its own text.
      c.createStatement().executeUpdate("INSERT INTO events VALUES (3, 'c')");
      // Rollback drops the held insert, so the count stays at 2.
      c.rollback();
      assertEquals(2, count(c, "events"));
      c.setAutoCommit(false);
      // execute on an INSERT returns false, since it yields no result set.
      assertFalse(c.createStatement().execute("INSERT INTO events VALUES (4, 'd')"));
      c.commit();
      // Only row 4 is added by this commit.
      assertEquals(3, count(c, "events"));
    }
  }
}
