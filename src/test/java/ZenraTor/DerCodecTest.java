package ZenraTor;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.io.ByteArrayInputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyStore;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HexFormat;
import java.util.List;
import javax.security.auth.x500.X500Principal;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class DerCodecTest {

  static byte[] pfx;
  static X509Certificate cert;

  // A PKCS#12 key store from the JDK's keytool: an EC key and its self-signed certificate.
  @BeforeAll
  static void makeKeyStore() throws Exception {
    // Deleting first means keytool always generates into a new store, never one left by an earlier
    // run.
    Path store = Path.of("target", "der-codec-test.p12");
    Files.deleteIfExists(store);
    // keytool is taken from java.home, so the store comes from the JDK running the tests.
    // inheritIO shows its output in the test log.
    Process keytool = new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "keytool").toString(),
        "-genkeypair", "-keystore", store.toString(), "-storetype", "PKCS12", "-storepass", "changeit",
        "-alias", "test", "-keyalg", "EC", "-dname", "CN=Test, O=Org",
        "-ext", "EKU:critical=serverAuth,clientAuth", "-validity", "30").inheritIO().start();
    // A non-zero exit from keytool fails setup before any test reads the store.
    assertEquals(0, keytool.waitFor());
    pfx = Files.readAllBytes(store);
    KeyStore keys = KeyStore.getInstance("PKCS12");
    keys.load(new ByteArrayInputStream(pfx), "changeit".toCharArray());
    cert = (X509Certificate) keys.getCertificate("test");
  }

  // The elements in a constructed element's content, each kept as read.
  static List<ElementCodec> children(byte[] content) {
    List<ElementCodec> list = new ArrayList<>();
    // decodeAt returns the offset just past the element it read, and the loop ends once the
    // content is used up.
    for (int pos = 0; pos < content.length; ) {
      ElementCodec element = new ElementCodec();
      pos = element.decodeAt(content, pos);
      list.add(element);
    }
    return list;
  }

  static byte[] hex(String text) {
    return HexFormat.of().parseHex(text);
  }

  @Test
  void certificateDecodesAndEncodesBack() throws Exception {
    ChainedCodec codec = new ChainedCodec();
    codec.decode(cert.getEncoded());
    assertEquals(cert.getSigAlgOID(), codec.bodyCodec.algorithmInfo.oid);
    assertFalse(codec.bodyCodec.delegate.isPresent());
    byte[] signature = codec.trailerCodec.content;
    // The signature is a BIT STRING. Its first content byte is the unused-bits count, so the
    // signature bytes start at index 1.
    assertArrayEquals(cert.getSignature(), Arrays.copyOfRange(signature, 1, signature.length));
    assertArrayEquals(cert.getEncoded(), codec.getEncodedBytes());

    // tbsCertificate [3] holds the extensions: the critical EKU and keytool's subject key id.
    List<ElementCodec> tbs = children(codec.headerCodec.content);
    // 0xa3 is context-specific constructed [3]. The test expects it to be the last field of
    // tbsCertificate.
    ElementCodec tagged = tbs.get(tbs.size() - 1);
    assertEquals(0xa3, tagged.expectedTag);
    List<String> oids = new ArrayList<>();
    // [3] wraps a single SEQUENCE of Extension elements. Each one is decoded again on its own to
    // check the round trip.
    for (ElementCodec element : children(children(tagged.content).get(0).content)) {
      CertificateExtension extension = new CertificateExtension();
      extension.decode(element.getEncodedBytes());
      assertArrayEquals(element.getEncodedBytes(), extension.getEncodedBytes());
      oids.add(extension.extensionId.oid);
      if (extension.extensionId.oid.equals("2.5.29.37")) {
        assertTrue(extension.critical.isPresent());
        ExtendedKeyUsage usage = new ExtendedKeyUsage();
        usage.decode(extension.extensionValue.content);
        assertEquals("1.3.6.1.5.5.7.3.1", ((ObjectIdentifierDecoder) usage.elements.get(0)).oid);
        assertEquals("1.3.6.1.5.5.7.3.2", ((ObjectIdentifierDecoder) usage.elements.get(1)).oid);
        assertArrayEquals(extension.extensionValue.content, usage.getEncodedBytes());
      } else {
        assertFalse(extension.critical.isPresent());
      }
    }
    // The sort means the check does not depend on the order in which keytool writes the
    // extensions.
    oids.sort(null);
    assertEquals(List.of("2.5.29.14", "2.5.29.37"), oids);
  }

  @Test
  void extensionResumesInsideItsCriticalElement() {
    // The input ends two bytes into a three-byte critical element; the second call brings the rest.
    byte[] whole = hex("300e" + "0603551d0f" + "0103ffffff" + "040403020106");
    CertificateExtension extension = new CertificateExtension();
    // Only the first 11 bytes are given first: 2 + 5 for the header and extnID, then 4 bytes of
    // the critical element. The returned offset is where the second call, on the whole input,
    // picks up.
    extension.decodeAt(whole, extension.decodeAt(Arrays.copyOf(whole, 11), 0));
    assertTrue(extension.complete);
    assertArrayEquals(hex("ffffff"), extension.critical.content);
    assertArrayEquals(hex("03020106"), extension.extensionValue.content);
  }

  @Test
  void algorithmIdentifierParameters() {
    byte[] spki = cert.getPublicKey().getEncoded();
    // SubjectPublicKeyInfo is SEQUENCE { AlgorithmIdentifier, BIT STRING }. This takes the
    // AlgorithmIdentifier from it.
    byte[] ecKey = children(children(spki).get(0).content).get(0).getEncodedBytes();
    AlgorithmParamsCodec codec = new AlgorithmParamsCodec();
    codec.decode(ecKey);
    assertEquals("1.2.840.10045.2.1", codec.algorithmInfo.oid);
    // For an EC key the parameters are the curve's OID, decoded as an ObjectIdentifierDecoder.
    assertEquals("1.2.840.10045.3.1.7", ((ObjectIdentifierDecoder) codec.delegate).oid);
    assertArrayEquals(ecKey, codec.getEncodedBytes());

    // sha256WithRSAEncryption with NULL parameters
    byte[] rsa = hex("300d06092a864886f70d01010b0500");
    codec = new AlgorithmParamsCodec();
    codec.decode(rsa);
    // Tag 5 is NULL. The same codec must also carry parameters that are not an OID.
    assertEquals(5, codec.delegate.expectedTag);
    assertArrayEquals(rsa, codec.getEncodedBytes());
  }

  @Test
  void relativeDistinguishedNameRoundTrip() {
    // The "+" puts both attributes in one RDN. The SET therefore holds two AttributeTypeAndValue
    // elements.
    byte[] name = new X500Principal("CN=Test+O=Org").getEncoded();
    byte[] rdn = children(children(name).get(0).content).get(0).getEncodedBytes();
    SetOfAttributeValues set = new SetOfAttributeValues();
    set.decode(rdn);
    assertEquals(2, set.elements.size());
    assertArrayEquals(rdn, set.getEncodedBytes());
  }

  @Test
  void authenticatedSafeRoundTrip() {
    CompositeMessage store = new CompositeMessage();
    store.decode(pfx);
    assertArrayEquals(pfx, store.getEncodedBytes());

    // authSafe is a ContentInfo of type data: [0] holds an OCTET STRING with the AuthenticatedSafe.
    CompositeCodec authSafe = new CompositeCodec();
    authSafe.decode(store.bodyPart.getEncodedBytes());
    // [0] holds one OCTET STRING, and its content is the AuthenticatedSafe sequence.
    byte[] safe = children(authSafe.bodyCodec.content).get(0).content;
    ContentInfosSequence infos = new ContentInfosSequence();
    infos.decode(safe);
    assertEquals(2, infos.elements.size());
    assertArrayEquals(safe, infos.getEncodedBytes());
  }

  @Test
  void integerReadsSignedValue() {
    IntegerField field = new IntegerField();
    // 0xff7f read as two's complement is 65407 - 65536 = -129.
    field.decode(hex("0202ff7f"));
    assertEquals(-129, field.value);
    assertArrayEquals(hex("0202ff7f"), field.getEncodedBytes());
  }

  @Test
  void indefiniteLengthSequenceEndsAtEndOfContents() {
    ExtendedKeyUsage usage = new ExtendedKeyUsage();
    // 0x80 marks indefinite length and 0000 ends the contents. Re-encoding writes the definite
    // form instead: 0x0a, the OID element's 2 + 8 bytes.
    usage.decode(hex("3080" + "06082b06010505070301" + "0000"));
    assertEquals(1, usage.elements.size());
    assertEquals("1.3.6.1.5.5.7.3.1", ((ObjectIdentifierDecoder) usage.elements.get(0)).oid);
    assertArrayEquals(hex("300a" + "06082b06010505070301"), usage.getEncodedBytes());
  }

  @Test
  void decodeErrors() {
    // A tag of 0x04 where an INTEGER is expected gives 222. A long-form length of five bytes
    // (0x85) gives 446.
    assertEquals(222, assertThrows(CryptoException2.class, () -> new IntegerField().decode(hex("040100"))).getCode());
    assertEquals(446, assertThrows(CryptoException2.class,
        () -> new IntegerField().decode(hex("0285000000000100"))).getCode());
  }
}
