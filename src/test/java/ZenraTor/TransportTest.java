package ZenraTor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;
import org.junit.jupiter.api.Test;
import standin.Hs2StandIn;

class TransportTest {
  private static Hs2StandIn start(String... settings) throws Exception {
    Properties p = new Properties();
    // Settings come as key and value pairs. An odd count makes settings[i + 1] throw
    // ArrayIndexOutOfBoundsException.
    for (int i = 0; i < settings.length; i += 2) {
      p.setProperty(settings[i], settings[i + 1]);
    }
    return new Hs2StandIn(0, "stubs/server/example.sql", p).start();
  }

  /**
   * Expects exactly two rows, Ada then Grace, in id order. A third row fails the test.
   */
  private static void readCustomers(String options) throws SQLException {
    try (Connection c = DriverManager.getConnection("jdbc:apacheimpala:server=127.0.0.1;" + options);
        Statement s = c.createStatement();
        ResultSet rs = s.executeQuery("SELECT name FROM customers ORDER BY id")) {
      assertTrue(rs.next());
      assertEquals("Ada", rs.getString(1));
      assertTrue(rs.next());
      assertEquals("Grace", rs.getString(1));
      assertFalse(rs.next());
    }
  }

  private static void keytool(String... args) throws Exception {
    // Runs the keytool of the JDK running the tests, so no PATH lookup is involved.
    List<String> command = new ArrayList<>(List.of(Paths.get(System.getProperty("java.home"), "bin", "keytool").toString()));
    command.addAll(Arrays.asList(args));
    // Any nonzero keytool exit fails the test. Its output goes to the test console.
    assertEquals(0, new ProcessBuilder(command).inheritIO().start().waitFor());
  }

  private static String keyStore(Path dir, String alias) throws Exception {
    String file = dir.resolve(alias + ".p12").toString();
    keytool("-genkeypair", "-alias", alias, "-keyalg", "EC", "-dname", "CN=127.0.0.1", "-ext", "SAN=ip:127.0.0.1",
        "-validity", "1", "-keystore", file, "-storetype", "PKCS12", "-storepass", "changeit");
    return file;
  }

  @Test
  void aContextThatIsASessionExtensionChecksAPlainConnection() throws Exception {
    // The context is both a SessionContext and a SessionExtension, and it must still check a plain
    // connection.
    class Extended extends SessionContext implements SessionExtension {
      Extended(String properties) {
        super(properties);
      }
    }
    Hs2StandIn server = start();
    try {
      new ImpalaDataContext(new Extended("server=127.0.0.1;port=" + server.getPort() + ";")).verifyConnection();
    } finally {
      server.stop();
    }
  }

  @Test
  void ldapSignsInWithTheRightPasswordOnly() throws Exception {
    Hs2StandIn server = start("hs2.auth", "LDAP", "hs2.user", "alice", "hs2.password", "secret");
    try {
      String options = "port=" + server.getPort() + ";authscheme=LDAP;user=alice;";
      readCustomers(options + "password=secret;");
      SQLException e = assertThrows(SQLException.class, () -> readCustomers(options + "password=wrong;"));
      assertTrue(e.getMessage().contains("sign-in failed"), e.getMessage());
    } finally {
      server.stop();
    }
  }

  @Test
  void sslReadsRowsDirectlyAndThroughSshAndRefusesAnUntrustedCertificate() throws Exception {
    // The key stores are written under target, inside the build output.
    Path dir = Files.createTempDirectory(Files.createDirectories(Paths.get("target")), "tls");
    String trusted = keyStore(dir, "trusted");
    String trust = dir.resolve("trust.p12").toString();
    // Only the trusted certificate goes into the trust store. The untrusted key store is generated
    // on its own, so its certificate is never imported.
    keytool("-exportcert", "-alias", "trusted", "-keystore", trusted, "-storepass", "changeit", "-file", trust + ".cer");
    keytool("-importcert", "-noprompt", "-alias", "trusted", "-file", trust + ".cer", "-keystore", trust,
        "-storetype", "PKCS12", "-storepass", "changeit");
    // These properties are JVM-wide and stay set after this test.
    System.setProperty("javax.net.ssl.trustStore", trust);
    System.setProperty("javax.net.ssl.trustStorePassword", "changeit");
    Hs2StandIn server = start("hs2.keystore", trusted, "hs2.keystore.password", "changeit",
        "hs2.ssh.port", "0", "hs2.user", "alice", "hs2.password", "secret");
    Hs2StandIn stranger = start("hs2.keystore", keyStore(dir, "untrusted"), "hs2.keystore.password", "changeit");
    try {
      readCustomers("port=" + server.getPort() + ";UseSSL=true;");
      // SSL through the SSH tunnel reaches the same server through its SSH port.
      readCustomers("port=" + server.getPort() + ";UseSSL=true;UseSSH=true;SSHServer=127.0.0.1;SSHPort=" + server.getSshPort()
          + ";SSHUser=alice;SSHPassword=secret;");
      // The stranger's certificate is not in the trust store, so the TLS handshake must fail.
      SQLException e = assertThrows(SQLException.class, () -> readCustomers("port=" + stranger.getPort() + ";UseSSL=true;"));
      assertTrue(e.getMessage().contains("TLS handshake"), e.getMessage());
    } finally {
      server.stop();
      stranger.stop();
    }
  }

  @Test
  void httpReadsRowsWithBasicAuthentication() throws Exception {
    Hs2StandIn server = start("hs2.transport", "http", "hs2.auth", "LDAP", "hs2.user", "alice", "hs2.password", "secret");
    try {
      readCustomers("port=" + server.getPort() + ";transportmode=http;authscheme=LDAP;user=alice;password=secret;");
    } finally {
      server.stop();
    }
  }

  @Test
  void sshTunnelReadsRows() throws Exception {
    Hs2StandIn server = start("hs2.ssh.port", "0", "hs2.user", "alice", "hs2.password", "secret");
    try {
      readCustomers("port=" + server.getPort() + ";UseSSH=true;SSHServer=127.0.0.1;SSHPort=" + server.getSshPort()
          + ";SSHUser=alice;SSHPassword=secret;");
    } finally {
      server.stop();
    }
  }

  @Test
  void kerberosReadsRowsWithTheTicketCache() throws Exception {
    Hs2StandIn server = start("hs2.auth", "KERBEROS", "hs2.user", "alice", "hs2.password", "secret");
    try {
      // No credentials appear in the URL, so the ticket cache must supply them.
      readCustomers("port=" + server.getPort() + ";authscheme=KERBEROS;");
      SQLException e = assertThrows(SQLException.class,
          () -> readCustomers("port=" + server.getPort() + ";authscheme=KERBEROS;KerberosSPN=hive;"));
      assertTrue(e.getMessage().contains("Server not found in Kerberos database"), e.getMessage());
    } finally {
      server.stop();
    }
  }
}
