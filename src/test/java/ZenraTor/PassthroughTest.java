package ZenraTor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import standin.Hs2StandIn;

class PassthroughTest {
  private static Hs2StandIn server;
  private static String url;

  @BeforeAll
  static void start() throws Exception {
    server = new Hs2StandIn(0, null).start();
    url = "jdbc:apacheimpala:server=127.0.0.1;port=" + server.getPort() + ";";
  }

  @AfterAll
  static void stop() throws Exception {
    server.stop();
  }

  /**
   * Calls the executor directly, bypassing the JDBC statement, so a test sees which path a query
   * takes. The session fills both constructor arguments.
   */
  private static ResultSetReader route(SessionContext context, String sql) throws Exception {
    Statement statement = context.getProvider().createStatement(new QueryState(sql));
    return new QueryPassthroughExecutor(context, context).execute(statement, null, 0);
  }

  @Test
  void nativeQueryReachesTheServerUnrewritten(@TempDir Path dir) throws Exception {
    File log = dir.resolve("driver.log").toFile();
    // DATEADD would be rewritten if the text were translated. The server's complaint about
    // nativequery and the logged text show it was sent exactly as written.
    String sql = "SELECT DATEADD(day, 1, d) FROM NativeQuery('SELECT d FROM t')";
    try (Connection c = DriverManager.getConnection(url + "Logfile=" + log);
        java.sql.Statement s = c.createStatement()) {
      SQLException e = assertThrows(SQLException.class, () -> s.executeQuery(sql));
      assertTrue(e.getMessage().startsWith("Function \"nativequery\" not found"), e.getMessage());
    }
    assertTrue(Files.readString(log.toPath()).contains("Executing Query: " + sql));
  }

  @Test
  void textTheParserCannotReadIsSentAsWrittenWithPassthroughOnly() throws Exception {
    try (Connection c = DriverManager.getConnection(url + "QueryPassthrough=true;");
        java.sql.Statement s = c.createStatement()) {
      // With QueryPassthrough, ANALYZE, which the parser cannot read, still reaches the server.
      s.execute("CREATE TABLE IF NOT EXISTS customers (id INT)");
      s.execute("ANALYZE TABLE customers");
    }
    try (Connection c = DriverManager.getConnection(url);
        java.sql.Statement s = c.createStatement()) {
      // Without it, the same text fails in the parser before anything is sent.
      SQLException e = assertThrows(SQLException.class, () -> s.execute("ANALYZE TABLE customers"));
      assertTrue(e.getMessage().startsWith("Cannot parse the statement"), e.getMessage());
    }
  }

  @Test
  void executorRoutes() throws Exception {
    try (JdbcConnection c = (JdbcConnection)DriverManager.getConnection(url + "QueryPassthrough=true;")) {
      ResultSetReader rows = route(c.session, "SELECT 42 AS answer");
      assertTrue(rows.next());
      assertEquals("42", String.valueOf(rows.getObject(0)));
    }
    try (JdbcConnection c = (JdbcConnection)DriverManager.getConnection(url)) {
      // ExecSp goes to the stored-procedure executor, NativeQuery to the server as it is, anything
      // else through the native executor, which rewrites it for Impala (H2 has no LEN).
      DriverException refused = assertThrows(DriverException.class, () -> route(c.session, "SELECT * FROM ExecSp('p')"));
      assertEquals("StoredProcedureExecutor", refused.getCode());
      Exception answer = assertThrows(Exception.class, () -> route(c.session, "SELECT * FROM nativequery('x')"));
      assertTrue(answer.getMessage().startsWith("Function \"nativequery\" not found"), answer.getMessage());
      ResultSetReader rows = route(c.session, "SELECT LEN('abc') AS n");
      assertTrue(rows.next());
      assertEquals("3", String.valueOf(rows.getObject(0)));
    }
  }
}
