package ZenraTor;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.Security;
import java.util.Arrays;
import java.util.Random;
import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;
import org.bouncycastle.jcajce.provider.BouncyCastleFipsProvider;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class SymmetricCryptoTest {
  /**
   * A fixed seed gives the same keys and data on every run.
   */
  private static final Random RANDOM = new Random(15);

  // Nothing in the driver registers BCFIPS: a host does, as here.
  @BeforeAll
  static void registerBcfips() {
    if (Security.getProvider("BCFIPS") == null) {
      Security.addProvider(new BouncyCastleFipsProvider());
    }
  }

  private static byte[] bytes(int n) {
    byte[] b = new byte[n];
    RANDOM.nextBytes(b);
    return b;
  }

  private static byte[] concat(byte[] a, byte[] b) {
    byte[] r = Arrays.copyOf(a, a.length + b.length);
    System.arraycopy(b, 0, r, a.length, b.length);
    return r;
  }

  private static byte[] jdk(String transformation, String provider, int direction, byte[] key, java.security.spec.AlgorithmParameterSpec spec, byte[] aad, byte[] data) throws Exception {
    // A null provider takes the JDK's default choice.
    Cipher c = provider == null ? Cipher.getInstance(transformation) : Cipher.getInstance(transformation, provider);
    // The key algorithm is the transformation up to its first '/', e.g. "AES".
    c.init(direction, new SecretKeySpec(key, transformation.substring(0, transformation.indexOf('/'))), spec);
    if (aad != null) {
      c.updateAAD(aad);
    }
    return c.doFinal(data);
  }

  /** Runs an engine over data in two calls, update then doFinal, as a caller streaming it would. */
  private static byte[] run(BlockCipherEngine engine, byte[] data) throws Exception {
    // Splitting at half plus one puts a partial block into update, so the engine must hold it for
    // doFinal. 45 bytes split as 23 and 22.
    int split = data.length / 2 + 1;
    // Room for the data plus one 16-byte block.
    byte[] out = new byte[data.length + 16];
    int n = engine.update(data, 0, split, out, 0);
    return concat(Arrays.copyOf(out, n), engine.doFinal(data, split, data.length - split));
  }

  private static CipherParams ccmParams(byte[] key, byte[] nonce, byte[] aad, int tagLength) {
    CipherParams p = new CipherParams();
    p.key = key;
    p.nonce = nonce;
    p.associatedData = aad;
    p.tagLength = tagLength;
    // Encryption fills this tag and decryption checks against it.
    p.tag = new byte[tagLength];
    return p;
  }

  @Test
  void ccmInPlaceEqualsBcfipsAndChecksTheMac() throws Exception {
    byte[] key = bytes(16);
    // The 65280-byte data takes the 0xFFFE length form; 13- and 7-byte nonces give L = 2 and L = 8.
    byte[][] aads = {new byte[0], bytes(20), bytes(65280)};
    int[] lengths = {0, 5, 16, 33, 100};
    for (byte[] nonce : new byte[][] {bytes(13), bytes(7)}) {
      for (byte[] aad : aads) {
        for (int length : lengths) {
          byte[] plain = bytes(length);
          // The data sits at offset 3 with spare bytes on both sides, so crypt must honor the
          // offset and length.
          byte[] buf = new byte[length + 5];
          System.arraycopy(plain, 0, buf, 3, length);
          CipherParams p = ccmParams(key, nonce, aad, 12);
          CcmCipher.crypt(p, buf, 3, length, true);
          // GCMParameterSpec carries the nonce and a 96-bit (12-byte) tag to the CCM cipher. The
          // JDK output is the ciphertext followed by the tag.
          byte[] expected = jdk("AES/CCM/NoPadding", "BCFIPS", Cipher.ENCRYPT_MODE, key, new GCMParameterSpec(96, nonce), aad, plain);
          assertArrayEquals(expected, concat(Arrays.copyOfRange(buf, 3, 3 + length), p.tag), "length " + length + ", aad " + aad.length);
          // Decryption runs in place, with the tag left in p.
          CcmCipher.crypt(p, buf, 3, length, false);
          assertArrayEquals(plain, Arrays.copyOfRange(buf, 3, 3 + length));
        }
      }
    }
    CipherParams p = ccmParams(key, bytes(13), aads[1], 16);
    byte[] buf = bytes(40);
    CcmCipher.crypt(p, buf, 0, buf.length, true);
    // Flipping one bit of the ciphertext must fail the MAC check.
    buf[7] ^= 1;
    CryptoException e = assertThrows(CryptoException.class, () -> CcmCipher.crypt(p, buf, 0, buf.length, false));
    assertEquals("Failed to decrypt. Invalid Mac.", e.getMessage());
    // A 6-byte nonce is below the 7 to 13 bytes that CCM allows.
    assertThrows(CryptoException.class, () -> CcmCipher.crypt(ccmParams(key, bytes(6), null, 16), buf, 0, 1, true));
  }

  @Test
  void ciphersByNameEqualTheJdk() throws Exception {
    byte[] plain = bytes(45);
    byte[] key = bytes(32);
    byte[] iv = bytes(16);
    BcSymmetricCipher aes = new BcSymmetricCipher();
    // With no mode given, "AES" runs as CBC with PKCS#5 padding, as the JDK comparison shows.
    aes.initCipher("AES", key, iv, true, 0, 0, "BlockSize=128,mode");
    byte[] sealed = run(aes.transform, plain);
    assertArrayEquals(jdk("AES/CBC/PKCS5Padding", null, Cipher.ENCRYPT_MODE, key, new IvParameterSpec(iv), null, plain), sealed);
    // The name is matched without regard to case.
    aes.initCipher("aes", key, iv, false, 0, 0, "");
    assertArrayEquals(plain, run(aes.transform, sealed));

    byte[] desKey = bytes(24);
    BcSymmetricCipher des = new BcSymmetricCipher();
    // 3des takes a 24-byte key and an 8-byte IV.
    des.initCipher("3des", desKey, Arrays.copyOf(iv, 8), true, 0, 0, "");
    assertArrayEquals(jdk("DESede/CBC/PKCS5Padding", null, Cipher.ENCRYPT_MODE, desKey, new IvParameterSpec(iv, 0, 8), null, plain), run(des.transform, plain));

    byte[] nonce = bytes(12);
    BcSymmetricCipher gcm = new BcSymmetricCipher();
    gcm.initCipher("aes-gcm", key, nonce, true, 0, 0, "");
    // Like the JDK's output, this ends with the 16-byte tag.
    assertArrayEquals(jdk("AES/GCM/NoPadding", null, Cipher.ENCRYPT_MODE, key, new GCMParameterSpec(128, nonce), null, plain), run(gcm.transform, plain));

    byte[] ccmNonce = bytes(13);
    BcSymmetricCipher ccm = new BcSymmetricCipher();
    // The 64 matches the 8-byte tag of the expected value below.
    ccm.initCipher("aes-ccm", key, ccmNonce, true, 0, 64, "");
    byte[] buf = plain.clone();
    CipherParams p = ccmParams(key, ccmNonce, null, 8);
    CcmCipher.crypt(p, buf, 0, buf.length, true);
    // The engine gives the ciphertext followed by the tag.
    assertArrayEquals(concat(buf, p.tag), run(ccm.transform, plain));

    CryptoException e = assertThrows(CryptoException.class, () -> new BcSymmetricCipher().initCipher("rc4", key, iv, true, 0, 0, ""));
    assertEquals("Could not create symmetric algorithm: \"rc4\" not supported.", e.getMessage());
  }

  @Test
  void hmacEqualsTheJdkMac() throws Exception {
    byte[] key = bytes(32);
    byte[] data = bytes(100);
    HmacDigest hmac = new HmacDigest("hmacsha256");
    hmac.setKey(key);
    hmac.update(data, 0, 60);
    hmac.update(data, 60, 40);
    Mac mac = Mac.getInstance("HmacSHA256");
    mac.init(new SecretKeySpec(key, "HmacSHA256"));
    assertArrayEquals(mac.doFinal(data), hmac.doFinal());
    // The digest length is counted in bits.
    assertEquals(256, hmac.digestLength);
    hmac.update(data, 0, 1);
    // Once data has been fed, the key can no longer change.
    assertThrows(CryptoException.class, () -> hmac.setKey(key));
  }

  @Test
  void hashStateBySha256IdAndItsCopy() throws Exception {
    HashState state = new HashState();
    // Id 8 selects SHA-256, and id 4 is refused below.
    state.selectDigest(8);
    state.update("ab".getBytes(StandardCharsets.US_ASCII));
    HashState copy = new HashState();
    // The copy starts from the same digest, so both finish on "abc".
    copy.setDigest(state.digest);
    state.feed("c".getBytes(StandardCharsets.US_ASCII));
    // The empty second array adds nothing.
    copy.updateWith("c".getBytes(StandardCharsets.US_ASCII), new byte[0]);
    byte[] expected = MessageDigest.getInstance("SHA-256").digest("abc".getBytes(StandardCharsets.US_ASCII));
    assertArrayEquals(expected, state.getDigest());
    assertArrayEquals(expected, copy.getDigest());
    assertThrows(CryptoException.class, () -> state.selectDigest(4));
  }

  @Test
  void bcfipsRandomFillsBytes() {
    byte[] a = new byte[32];
    byte[] b = new byte[32];
    new BcfipsRandom("nonceandiv").fillBytes(a);
    new BcfipsRandom("default", new byte[] {1, 2}).fillBytes(b);
    // Different names and seeds give different bytes, and the output is not all zeros.
    assertFalse(Arrays.equals(a, b));
    assertFalse(Arrays.equals(new byte[32], a));
  }

  @Test
  void cast5CbcEqualsBcfips() throws Exception {
    byte[] key = bytes(16);
    byte[] iv = bytes(8);
    byte[] plain = bytes(40);
    Cast128Spec spec = new Cast128Spec();
    spec.setKey(key);
    spec.setIv(iv);
    byte[] sealed = run(spec.createEncryptor(), plain);
    assertArrayEquals(jdk("CAST5/CBC/NoPadding", "BCFIPS", Cipher.ENCRYPT_MODE, key, new IvParameterSpec(iv), null, plain), sealed);
    assertArrayEquals(plain, run(spec.createDecryptor(), sealed));
    // An 8-byte key is refused.
    assertThrows(CryptoException.class, () -> spec.setKey(bytes(8)));
  }

  @Test
  void blowfishPairEqualsTheJdkInFourModes() throws Exception {
    byte[] key = bytes(20);
    byte[] iv = bytes(8);
    byte[] plain = bytes(37);
    // mode, padding, feedback bits, JDK transformation
    Object[][] cases = {
      {1, 2, 64, "Blowfish/CBC/PKCS5Padding"},
      {2, 2, 64, "Blowfish/ECB/PKCS5Padding"},
      {3, 1, 64, "Blowfish/OFB/NoPadding"},
      {4, 1, 64, "Blowfish/CFB/NoPadding"},
      {4, 1, 8, "Blowfish/CFB8/NoPadding"},
    };
    for (Object[] c : cases) {
      int mode = (Integer) c[0];
      String transformation = (String) c[3];
      // Mode 2 is ECB, so the JDK gets no IV. Per the table, padding 2 is PKCS#5 and padding 1 is
      // none. 37 bytes leave a final partial block.
      byte[] sealed = run(new BlowfishEncryptor(key, iv, mode, (Integer) c[1], (Integer) c[2]), plain);
      assertArrayEquals(jdk(transformation, null, Cipher.ENCRYPT_MODE, key, mode == 2 ? null : new IvParameterSpec(iv), null, plain), sealed, transformation);
      assertArrayEquals(plain, run(new BlowfishDecryptor(key, iv, mode, (Integer) c[1], (Integer) c[2]), sealed), transformation);
    }
  }

  @Test
  void sevenZipAesKnownAnswer() throws Exception {
    byte[] salt = bytes(16);
    byte[] iv = bytes(16);
    // 7z AES properties: salt and IV present, 2^19 rounds; then sizes 16 and 16 (each stored less one).
    byte[] header = concat(new byte[] {(byte) 0xD3, (byte) 0xFF}, concat(salt, iv));
    MessageDigest sha = MessageDigest.getInstance("SHA-256");
    // The password is hashed as UTF-16LE.
    byte[] password = "pass word".getBytes(StandardCharsets.UTF_16LE);
    byte[] counter = new byte[8];
    // 2^19 = 524288 rounds, each hashing the salt, the password and the round number as 8
    // little-endian bytes.
    for (long round = 0; round < 1 << 19; round++) {
      for (int i = 0; i < 8; i++) {
        counter[i] = (byte) (round >>> (8 * i));
      }
      sha.update(salt);
      sha.update(password);
      sha.update(counter);
    }
    byte[] key = sha.digest();

    AesEncryptionStream decoder = new AesEncryptionStream(false);
    decoder.readHeader(header);
    decoder.setPassword("pass word");
    decoder.deriveKeyFromPassword();
    assertArrayEquals(key, decoder.getKey());
    byte[] plain = bytes(48);
    byte[] sealed = jdk("AES/CBC/NoPadding", null, Cipher.ENCRYPT_MODE, key, new IvParameterSpec(iv), null, plain);
    // 48 bytes are three whole blocks, so no padding is involved.
    assertArrayEquals(plain, runCoder(decoder, sealed));

    AesEncryptionStream encoder = new AesEncryptionStream(true);
    encoder.readHeader(header);
    encoder.setKey(key);
    byte[] text = Arrays.copyOf(plain, 37);
    // The last block is filled with zeros.
    assertArrayEquals(jdk("AES/CBC/NoPadding", null, Cipher.ENCRYPT_MODE, key, new IvParameterSpec(iv), null, Arrays.copyOf(text, 48)), runCoder(encoder, text));
  }

  private static byte[] runCoder(TransformTask coder, byte[] input) {
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    coder.addInput(new TaskInput(new ByteArrayInputStream(input)));
    coder.addOutput(new TaskOutput(out));
    coder.execute();
    return out.toByteArray();
  }

  @Test
  void aeadTagLengthFallsOnAStep() throws Exception {
    AeadCipherSpec aead = new AeadCipherSpec() {
      { tagSizes = new KeySizeRange[] {new KeySizeRange(12, 16, 2)}; }
      protected void init() {}
      public BlockCipherEngine createEngine(byte[] key, byte[] nonce, byte[] iv) { return null; }
      public BlockCipherEngine createEngineWithAad(byte[] key, byte[] nonce, byte[] iv, byte[] aad) { return null; }
    };
    aead.setTagLength(14);
    // Zero is accepted and read back as is.
    aead.setTagLength(0);
    assertEquals(0, aead.getTagLength());
    // 13 is off the step of 2, and 18 is past the maximum of 16.
    assertThrows(CryptoException.class, () -> aead.setTagLength(13));
    assertThrows(CryptoException.class, () -> aead.setTagLength(18));
  }

  @Test
  void settingsRoundTripAndRefuseAnUnknownName() {
    CryptoSettings settings = new CryptoSettings();
    // Settings start as "0", and names match without regard to case.
    assertEquals("0", settings.config("BlockSize"));
    settings.config("BlockSize=16");
    assertEquals("16", settings.config("blocksize"));
    WrappedException e = assertThrows(WrappedException.class, () -> settings.config("NoSuchSetting=1"));
    // An unknown name fails with code 101.
    assertEquals(101, e.getCode());
    TripleDesSettings des = new TripleDesSettings();
    assertEquals("3DES", des.config("Algorithm"));
    // TripleDesSettings has no BlockSize setting.
    assertThrows(WrappedException.class, () -> des.config("BlockSize"));
  }

  @Test
  void tripleDesCbcHasTheTripleDesOid() {
    assertEquals("1.2.840.113549.3.7", AlgorithmOid.oidForName("3DESCBC"));
    assertTrue(AlgorithmOid.oidForName("DESCBC").equals("1.3.14.3.2.7"));
  }
}
