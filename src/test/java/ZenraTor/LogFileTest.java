package ZenraTor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import standin.Hs2StandIn;

class LogFileTest {

  @Test
  void queriesAreLoggedOnlyWithALogfile(@TempDir Path dir) throws Exception {
    Hs2StandIn server = new Hs2StandIn(0, null).start();
    try {
      File log = dir.resolve("driver.log").toFile();
      String url = "jdbc:apacheimpala:server=127.0.0.1;port=" + server.getPort() + ";";
      // Logfile in the URL turns logging on for that connection only.
      try (Connection c = DriverManager.getConnection(url + "Logfile=" + log); Statement s = c.createStatement();
          ResultSet rs = s.executeQuery("SELECT 42 AS answer")) {
        assertTrue(rs.next());
      }
      String text = Files.readString(log.toPath());
      assertTrue(text.contains("[Impala] [Connection: "), text);
      assertTrue(text.contains("Executing Query: SELECT 42 AS answer"), text);

      // A connection without Logfile adds nothing to the file and creates no other file in the
      // folder.
      long size = log.length();
      try (Connection c = DriverManager.getConnection(url); Statement s = c.createStatement()) {
        s.executeQuery("SELECT 1").close();
      }
      assertEquals(size, log.length());
      assertEquals(1, dir.toFile().list().length);
    } finally {
      server.stop();
    }
  }
}
