package ZenraTor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.sql.DriverManager;
import java.sql.Types;
import java.util.Map;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import standin.Hs2StandIn;

class CriteriaExtractorTest {
  private static Hs2StandIn server;
  private static String url;

  @BeforeAll
  static void start() throws Exception {
    // Port 0 lets the server pick a free port, read back through getPort().
    server = new Hs2StandIn(0, null).start();
    url = "jdbc:apacheimpala:server=127.0.0.1;port=" + server.getPort() + ";";
    try (java.sql.Connection c = DriverManager.getConnection(url); java.sql.Statement s = c.createStatement()) {
      s.execute("CREATE TABLE t (id INT, a VARCHAR(10), price DECIMAL(10, 2))");
      s.execute("CREATE TABLE u (id INT)");
    }
  }

  @AfterAll
  static void stop() throws Exception {
    server.stop();
  }

  /**
   * options goes straight after the url's closing ';', e.g. "EnableLooseCriteriaEvaluation=true;".
   */
  private static Map<?, ?> criteria(String options, String sql, ParameterValues params) throws Exception {
    try (JdbcConnection c = (JdbcConnection)DriverManager.getConnection(url + options)) {
      return new CriteriaExtractor(c.session).extractCriteria(new QueryState(sql), params);
    }
  }

  @Test
  void updateGivesItsSetAndWhereValues() throws Exception {
    // Values come back as text, the number 5 as "5".
    assertEquals(Map.of("a", "x", "id", "5"), criteria("", "UPDATE t SET a = 'x' WHERE id = 5", null));
  }

  @Test
  void criteriaRules() throws Exception {
    // Any OR clears everything, SET values included.
    assertEquals(Map.of(), criteria("", "UPDATE t SET a = 'x' WHERE id = 5 OR id = 6", null));
    // A DECIMAL column's value is read as a number.
    assertEquals(Map.of("price", "2.50"), criteria("", "DELETE FROM t WHERE price = 2.5", null));
    // Loose evaluation reads every comparison, under OR and NOT too: IN lists and parameters.
    ParameterValues params = new ParameterValues();
    params.add(new ColumnValue("@p", Types.VARCHAR, "y"));
    // The IN list reads "(1,2)" with no spaces, and @p gives its bound value.
    assertEquals(Map.of("id", "(1,2)", "a", "y"),
        criteria("EnableLooseCriteriaEvaluation=true;", "DELETE FROM t WHERE id IN (1, 2) OR NOT a = @p", params));
  }

  @Test
  void aReusedExtractorReadsTheTableOfEachStatement() throws Exception {
    try (JdbcConnection c = (JdbcConnection)DriverManager.getConnection(url)) {
      CriteriaExtractor extractor = new CriteriaExtractor(c.session);
      extractor.extractCriteria(new QueryState("DELETE FROM u WHERE id = 1"), null);
      // After a statement on u, the extractor still finds t's DECIMAL price, so column types come
      // from each statement's own table.
      assertEquals(Map.of("price", "2.50"), extractor.extractCriteria(new QueryState("DELETE FROM t WHERE price = 2.5"), null));
    }
  }

  @Test
  void anUnknownSetColumnIsRefused() throws Exception {
    Exception e = assertThrows(Exception.class, () -> criteria("", "UPDATE t SET nope = 'x' WHERE id = 5", null));
    assertEquals("The column [nope] does not exist", e.getMessage());
  }
}
