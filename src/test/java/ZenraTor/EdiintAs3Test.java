package ZenraTor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.FileInputStream;
import java.io.StringReader;
import java.lang.reflect.Proxy;
import java.nio.file.Path;
import java.security.KeyStore;
import java.security.cert.X509Certificate;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.xml.parsers.DocumentBuilderFactory;
import org.apache.ftpserver.FtpServer;
import org.apache.ftpserver.FtpServerFactory;
import org.apache.ftpserver.ftplet.UserManager;
import org.apache.ftpserver.listener.ListenerFactory;
import org.apache.ftpserver.usermanager.PropertiesUserManagerFactory;
import org.apache.ftpserver.usermanager.impl.BaseUser;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.w3c.dom.Document;
import org.xml.sax.InputSource;

class EdiintAs3Test {

  @TempDir
  Path home;

  /**
   * user.home points at the temp dir while the call runs, which is where the test writes
   * .keystore. The default zone is restored as well, because the call may change it.
   */
  private String withUserHome(java.util.concurrent.Callable<String> call) throws Exception {
    String oldHome = System.getProperty("user.home");
    TimeZone oldZone = TimeZone.getDefault();
    System.setProperty("user.home", home.toString());
    try {
      return call.call();
    } finally {
      System.setProperty("user.home", oldHome);
      TimeZone.setDefault(oldZone);
    }
  }

  @Test
  void certificateExchangeXml() throws Exception {
    Path store = home.resolve(".keystore");
    // The "&" in the name checks that the issuer is escaped in the XML.
    Process keytool = new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "keytool").toString(),
        "-genkeypair", "-keystore", store.toString(), "-storetype", "JKS", "-storepass", "secret1",
        "-keypass", "secret1", "-alias", "partner", "-keyalg", "RSA", "-keysize", "2048",
        "-dname", "CN=Test Partner, O=Acme & Sons").redirectErrorStream(true).start();
    // keytool's merged output is drained before waitFor, so a full pipe cannot block it.
    keytool.getInputStream().readAllBytes();
    assertEquals(0, keytool.waitFor());
    KeyStore jks = KeyStore.getInstance("JKS");
    try (FileInputStream in = new FileInputStream(store.toFile())) {
      // A null password loads the store without checking its integrity.
      jks.load(in, null);
    }
    // The XML must carry the serial number in decimal.
    String serial = ((X509Certificate) jks.getCertificate("partner")).getSerialNumber().toString();

    // A zone where the local hour is past noon, so a 12-hour clock would show.
    int offset = Math.max(-12, Math.min(14, 15 - ZonedDateTime.now(ZoneOffset.UTC).getHour()));
    TimeZone zone = TimeZone.getTimeZone(ZoneOffset.ofHours(offset));
    // The lambda writes its results into this array, because a lambda cannot assign to a local
    // variable.
    String[] xml = new String[2];
    withUserHome(() -> {
      TimeZone.setDefault(zone);
      EdiintExchange exchange = new EdiintExchange();
      exchange.setPartner("acme-as2");
      exchange.getEntries().add(new TrustRequestBuilder());
      xml[0] = exchange.buildRequestXml();
      xml[1] = exchange.buildResponseXml();
      return null;
    });
    String request = xml[0];
    assertTrue(Pattern.compile("requestId=\"[0-9a-f]+\"").matcher(request).find(), request);
    assertTrue(request.contains("<Name qualifier=\"AS2\">acme-as2</Name>"), request);
    assertTrue(request.contains("<ds:X509IssuerName>CN=Test Partner, O=Acme &amp; Sons</ds:X509IssuerName>"), request);
    assertTrue(request.contains("<ds:X509SerialNumber>" + serial + "</ds:X509SerialNumber>"), request);
    // Lines end in CRLF with a four-space indent, and the usages come in this order.
    assertTrue(request.contains("    <CertUsage>tlsClient</CertUsage>\r\n    <CertUsage>tlsServer</CertUsage>\r\n"
        + "    <CertUsage>keyEncipherment</CertUsage>\r\n    <CertUsage>digitalSignature</CertUsage>\r\n"), request);
    Matcher time = Pattern.compile("<MessageOriginated>\r\n      \\d{4}-\\d\\d-\\d\\dT(\\d\\d):\\d\\d:\\d\\d([-+]\\d\\d:\\d\\d|Z)\r\n")
        .matcher(request);
    assertTrue(time.find(), request);
    assertEquals(ZonedDateTime.now(zone.toZoneId()).getHour(), Integer.parseInt(time.group(1)));
    // The offset is written like "+03:00". A zero offset's id is "Z", which the pattern allows.
    assertEquals(ZoneOffset.ofHours(offset).getId(), time.group(2));
    assertTrue(xml[1].startsWith("<?xml version=\"1.0\"?>\r\n<EDIINTCertificateExchangeResponse"), xml[1]);
    assertTrue(xml[1].contains("<ds:X509SerialNumber>" + serial + "</ds:X509SerialNumber>"), xml[1]);
    for (String text : xml) {
      // Parsing both documents shows they are well-formed and that the "&" reads back unescaped.
      Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new InputSource(new StringReader(text)));
      assertEquals("CN=Test Partner, O=Acme & Sons", doc.getElementsByTagName("ds:X509IssuerName").item(0).getTextContent());
    }
  }

  @Test
  void noKeyStoreIsAnError() {
    CryptoException2 e = assertThrows(CryptoException2.class,
        () -> withUserHome(() -> new TrustRequestBuilder().buildTrustRequest(true)));
    assertEquals(508, e.getCode());
    assertTrue(e.getMessage().startsWith("Failed to initialize certificate information: "), e.getMessage());
  }

  @Test
  void serialNumbersInDecimal() throws Exception {
    assertEquals("255", TrustRequestBuilder.hexToDecimal("FF"));
    // Sixteen Fs is 2^64 - 1, past the long range. Seventeen Fs is 2^68 - 1 =
    // 295147905179352825855.
    assertEquals("18446744073709551615", TrustRequestBuilder.hexToDecimal("FFFFFFFFFFFFFFFF"));
    assertEquals("295147905179352825855", TrustRequestBuilder.hexToDecimal("FFFFFFFFFFFFFFFFF"));
  }

  @Test
  void requestIdsDoNotRepeat() {
    Set<String> ids = new HashSet<>();
    // 300000 ids in a row must all differ.
    for (int i = 0; i < 300000; i++) {
      assertTrue(ids.add(EdiintExchange.newRequestId()));
    }
  }

  @Test
  void as3SessionPassesEachReplyToTheSink() throws Exception {
    FtpServerFactory factory = new FtpServerFactory();
    ListenerFactory listener = new ListenerFactory();
    listener.setServerAddress("127.0.0.1");
    // Port 0 leaves the choice of port to the server. The bound port is read back from the
    // listener after start.
    listener.setPort(0);
    factory.addListener("default", listener.createListener());
    UserManager users = new PropertiesUserManagerFactory().createUserManager();
    BaseUser user = new BaseUser();
    user.setName("partner");
    user.setPassword("secret");
    user.setHomeDirectory(home.toString());
    users.save(user);
    factory.setUserManager(users);
    FtpServer server = factory.createServer();
    server.start();
    try {
      List<Object> replies = new ArrayList<>();
      // The proxy records only the first argument of onCommandStatus, the reply code, and ignores
      // every other event.
      Object sink = Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] {ClientEventSink.class},
          (proxy, method, args) -> {
            if (method.getName().equals("onCommandStatus")) {
              replies.add(args[0]);
            }
            return null;
          });
      As3Connection connection = new As3Connection(sink, null);
      connection.setHost("127.0.0.1");
      // "name=value" sets an option, and the name alone returns its current value.
      connection.configure("RemotePort=" + factory.getListener("default").getPort());
      connection.configure("Timeout=5");
      assertEquals("5", connection.configure("Timeout"));
      connection.configure("LogDebug=true");
      assertEquals("true", connection.configure("LogDebug"));
      connection.begin();
      connection.sendLine("USER partner");
      connection.sendCommand("PASS secret");
      connection.sendLine("NOOP");
      // The replies are: the 220 greeting on begin, 331 after USER, 230 after PASS and 200 after
      // NOOP. sendLine and sendCommand both report replies.
      assertEquals(List.of(220, 331, 230, 200), replies);
      connection.end();
      // Ending the session adds a fifth reply, 221.
      assertEquals(221, replies.get(4));
    } finally {
      server.stop();
    }
  }
}
