package ZenraTor;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.Signature;
import java.security.interfaces.EdECPrivateKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.Arrays;
import java.util.HexFormat;
import javax.crypto.KeyAgreement;
import org.junit.jupiter.api.Test;

class PublicKeyCryptoTest {
  private static final byte[] MESSAGE = "public-key message".getBytes(StandardCharsets.UTF_8);

  @Test
  void elGamalRoundTripAcrossTwoInstances() throws Exception {
    // The owner generates the keys. getParameters(true) includes the private key; false leaves it
    // null, as the next test shows.
    ElGamalCipher owner = new ElGamalCipher();
    ElGamalParameters keys = owner.getParameters(true);
    ElGamalCipher sender = new ElGamalCipher(true);
    sender.setContext(keys);
    byte[][] encrypted = sender.encrypt(MESSAGE);
    // The ciphertext is a pair of byte arrays.
    assertEquals(2, encrypted.length);

    // A fresh instance given the same parameters decrypts, so decryption needs no state held by
    // the sender or the owner.
    ElGamalCipher receiver = new ElGamalCipher();
    receiver.setContext(keys);
    assertArrayEquals(MESSAGE, receiver.decrypt(encrypted));
    assertArrayEquals(MESSAGE, owner.decrypt(sender.encrypt(MESSAGE)));
  }

  @Test
  void elGamalRefusals() throws Exception {
    ElGamalCipher owner = new ElGamalCipher();
    ElGamalParameters publicOnly = owner.getParameters(false);
    assertNull(publicOnly.privateKey);
    ElGamalCipher sender = new ElGamalCipher();
    sender.setContext(publicOnly);
    // Encryption needs only the public key; decryption without the private key is refused.
    CryptoException noKey = assertThrows(CryptoException.class, () -> sender.decrypt(sender.encrypt(MESSAGE)));
    assertEquals("Cannot decrypt without a private key.", noKey.getMessage());

    // 1024-bit modulus: 117 data bytes at most.
    sender.encrypt(new byte[117]);
    assertEquals("Message too long.", assertThrows(CryptoException.class, () -> sender.encrypt(new byte[118])).getMessage());

    // 1000 is refused as a key size.
    assertThrows(CryptoException.class, () -> new ElGamalCipher().setKeySize(1000));
  }

  @Test
  void ecdsaSignatureVerifiesInJdk() throws Exception {
    EcdsaSignature scheme = new EcdsaSignature();
    // A 256-bit curve. The JDK's SHA256withECDSA must accept the signature, so its encoding and
    // hash must match the JDK's.
    KeyMaterial keys = scheme.generateParams(256);
    scheme.init(keys);
    byte[] signature = scheme.sign(MESSAGE);

    Signature jdk = Signature.getInstance("SHA256withECDSA");
    jdk.initVerify(keys.publicKey);
    jdk.update(MESSAGE);
    assertTrue(jdk.verify(signature));
    assertTrue(scheme.verify(MESSAGE, signature));

    // Flipping one bit in the last byte must make verification fail.
    signature[signature.length - 1] ^= 1;
    assertFalse(scheme.verify(MESSAGE, signature));
    assertEquals("ECDSA: FIPS does not support this algorithm.",
        assertThrows(CryptoException.class, () -> scheme.sign(MESSAGE, true, new byte[0])).getMessage());
  }

  @Test
  void dsaSignsAndVerifies() throws Exception {
    KeyPairGenerator generator = KeyPairGenerator.getInstance("DSA");
    // The JDK makes the DSA keys, and the signer's output must verify with the JDK's
    // SHA256withDSA.
    generator.initialize(2048);
    KeyPair pair = generator.generateKeyPair();
    KeyMaterial keys = new KeyMaterial();
    keys.publicKey = pair.getPublic();
    keys.privateKey = pair.getPrivate();
    DsaSigner signer = new DsaSigner();
    signer.setKey(keys);
    // The JDK verifies over the message alone, so the name and 0 do not enter the signed data.
    byte[] signature = signer.sign(MESSAGE, "alice", 0);

    Signature jdk = Signature.getInstance("SHA256withDSA");
    jdk.initVerify(pair.getPublic());
    jdk.update(MESSAGE);
    assertTrue(jdk.verify(signature));
    assertTrue(signer.verify(signature, MESSAGE, "alice"));
    // The same signature over a different message fails.
    assertFalse(signer.verify(signature, "other".getBytes(StandardCharsets.UTF_8), "alice"));
  }

  @Test
  void ecdhGivesTheSameSecretBothWays() throws Exception {
    EcdsaSignature alice = new EcdsaSignature();
    KeyMaterial aliceKeys = alice.generateParams(256);
    alice.init(aliceKeys);
    EcdsaSignature bob = new EcdsaSignature();
    KeyMaterial bobKeys = bob.generateParams(256);
    bob.init(bobKeys);
    byte[] info = {1, 2, 3};

    // Each side combines its own private key with the other's public key, and both must reach the
    // same secret.
    byte[] secret = alice.derive(bobKeys, "SHA-256", info, null, null, null, null);
    assertArrayEquals(secret, bob.derive(aliceKeys, "SHA-256", info, null, null, null, null));

    // Reference value: SHA-256 over a 4-byte big-endian counter of 1, the raw ECDH secret and the
    // info bytes, giving 32 bytes.
    KeyAgreement agreement = KeyAgreement.getInstance("ECDH");
    agreement.init(bobKeys.privateKey);
    agreement.doPhase(aliceKeys.publicKey, true);
    MessageDigest sha256 = MessageDigest.getInstance("SHA-256");
    sha256.update(new byte[] {0, 0, 0, 1});
    sha256.update(agreement.generateSecret());
    assertArrayEquals(sha256.digest(info), secret);
    // OpenPGP hash id 8 is SHA-256 too.
    assertArrayEquals(secret, alice.derive(bobKeys, 8, info, null, null));
  }

  @Test
  void edDsaKeysEncodeAsX509AndPkcs8() throws Exception {
    KeyPair pair = KeyPairGenerator.getInstance("Ed25519").generateKeyPair();
    byte[] x509 = pair.getPublic().getEncoded();
    // The last 32 bytes of the X.509 encoding are the raw Ed25519 public key.
    byte[] publicKey = Arrays.copyOfRange(x509, x509.length - 32, x509.length);
    // getBytes gives the 32-byte private seed.
    byte[] privateKey = ((EdECPrivateKey) pair.getPrivate()).getBytes().get();

    // Built from raw bytes with no provider, the public key must encode to the same X.509 bytes as
    // the JDK's key.
    EdDsaKeyData data = new EdDsaKeyData(3, publicKey, privateKey, "Ed25519", null);
    assertEquals(HexFormat.of().formatHex(x509), HexFormat.of().formatHex(data.pubKey.getEncoded()));
    // The hash follows the key bytes, so an equal copy of them hashes the same.
    assertEquals(data.pubKey.hashCode(), new EdDsaPublicKey(publicKey.clone(), new EdDSAParameterSpec(3)).hashCode());
    // Version 2 PKCS#8, with the public key, signs in the JDK.
    Signature jdk = Signature.getInstance("Ed25519");
    jdk.initSign(KeyFactory.getInstance("Ed25519").generatePrivate(new PKCS8EncodedKeySpec(data.privKey.getEncoded())));
    jdk.update(MESSAGE);
    byte[] signature = jdk.sign();
    jdk.initVerify(pair.getPublic());
    jdk.update(MESSAGE);
    assertTrue(jdk.verify(signature));
    // The seed is what the key data gave it, the public key written as [1].
    assertArrayEquals(publicKey, ((EdDsaPrivateKey) data.privKey).getPublicKey());

    // With a provider the key specs go through its KeyFactory.
    EdDsaKeyData loaded = new EdDsaKeyData(3, publicKey, privateKey, "Ed25519", "SunEC");
    jdk.initSign(loaded.privKey);
    jdk.update(MESSAGE);
    // Ed25519 signing is deterministic, so the same seed and message give identical bytes.
    assertArrayEquals(signature, jdk.sign());
    assertArrayEquals(x509, loaded.pubKey.getEncoded());

    // Key data with neither a public nor a private value is refused.
    CryptoException2 empty = assertThrows(CryptoException2.class, () -> new EdDsaKeyData(3, null, null, "Ed25519", null));
    assertEquals("EdDsa key data contained no public or private values.", empty.getMessage());
  }

  @Test
  void signatureTargetSubpacketNamesItsAlgorithms() throws Exception {
    // Length 5, type 31 (signature target), ECDSA (19), SHA256 (8), a 2-byte hash.
    byte[] subpacket = HexFormat.of().parseHex("051f1308abcd");
    SignatureTargetSubpacket target = new SignatureTargetSubpacket();
    target.decode(subpacket);
    assertEquals(19, target.getPublicKeyAlgorithm());
    assertEquals(2, target.getHashLength());
    assertEquals("Subpacket 31\r\n\t\t\tPublic-key Algorithm: ECDSA\r\n\t\t\tHash Algorithm: SHA256\r\n\t\t\tHash: ABCD",
        target.toString());
    // Encoding gives back exactly the bytes that were decoded.
    assertArrayEquals(subpacket, target.encode());
  }
}
