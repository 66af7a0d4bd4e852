package ZenraTor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.io.StringReader;
import java.nio.file.Paths;
import org.junit.jupiter.api.Test;
import standin.LicenceServerStandIn;

class LicenceTest {

  /**
   * Runs activation against scripted answers (name, email, key) and returns everything it printed.
   * System.out is restored even if activation throws.
   */
  private static String activate(String answers) {
    LicenseActivator activator = new LicenseActivator();
    activator.setInput(new StringReader(answers));
    PrintStream out = System.out;
    ByteArrayOutputStream seen = new ByteArrayOutputStream();
    System.setOut(new PrintStream(seen, true));
    try {
      activator.activate();
    } finally {
      System.setOut(out);
    }
    return seen.toString();
  }

  @Test
  void productKeyIsRefusedByTheLocalCheck() {
    // A key in the right shape is still refused locally, before any download is tried.
    String text = activate("Ann\nann@example.com\nABCDE-FGHIJ-KLMNO-PQRST\n");
    assertTrue(text.contains("Error validating user input: Invalid product key [code: B nodeid: 0]."), text);
    assertFalse(text.contains("Downloading license data"), text);
  }

  @Test
  void trialIsRefusedByTheLicenceServer() throws Exception {
    LicenceServerStandIn server = new LicenceServerStandIn(0).start();
    // The proxy settings route the request to the local server, which refuses it with 403.
    System.setProperty("http.proxyHost", "127.0.0.1");
    System.setProperty("http.proxyPort", String.valueOf(server.getPort()));
    try {
      String text = activate("Ann\nann@example.com\nTRIAL\n");
      // The failed request carries setup=true. The manual address printed after it is the same
      // address without that parameter.
      assertTrue(text.contains("Error downloading license: Server returned HTTP response code: 403 for URL: "
          + "http://lic.vendor.example/lic/?prod=GIRJV&nodeid=0&bld=8750&name=Ann&email=ann%40example.com&a=itrial&setup=true"), text);
      assertTrue(text.contains("Please try to activate manually by going to:\n"
          + "http://lic.vendor.example/lic/?prod=GIRJV&nodeid=0&bld=8750&name=Ann&email=ann%40example.com&a=itrial\n"), text);
      // A refused activation leaves no license file behind.
      assertFalse(new File(new LicenseActivator().getLicensePath()).exists());
    } finally {
      System.clearProperty("http.proxyHost");
      System.clearProperty("http.proxyPort");
      server.stop();
    }
  }

  @Test
  void remotingDaemonIsNotStartedByItsHost() throws Exception {
    // A separate JVM on the same class path, so the exit code and output are its own. Error output
    // is merged into the stream read.
    Process daemon = new ProcessBuilder(Paths.get(System.getProperty("java.home"), "bin", "java").toString(),
        "-cp", System.getProperty("java.class.path"), "ZenraTor.RemotingServiceBase", "ZenraTor.RemotingDaemon")
        .redirectErrorStream(true).start();
    String text = new String(daemon.getInputStream().readAllBytes());
    assertEquals(1, daemon.waitFor());
    assertEquals("Apache Impala Remoting JDBC is not licensed on this machine; the service is not started.", text.trim());
  }
}
