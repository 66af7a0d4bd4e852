package ZenraTor;

import java.security.GeneralSecurityException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;
import java.security.SignatureException;
import javax.crypto.KeyAgreement;

/**
 * DSA or ECDSA signatures over SHA-256, key pairs and ECDH agreement on the JCA; an empty hash name
 * in derive means SHA-256.
 */
class SignatureEngine {
    private String algorithm;
    /**
     * Replaced by init. generate returns its pair and does not store it here.
     */
    private KeyMaterial key = new KeyMaterial();
    private int keySize;

    SignatureEngine(String algorithm) {
        this.algorithm = algorithm;
    }

    void init(KeyMaterial key) {
        this.key = key;
    }

    /**
     * Each call makes its own Signature, so no state is kept between calls.
     */
    void reset() {
    }

    /**
     * The JCA signatures take no option.
     */
    void setOption(int option) {
    }

    void setKeySize(int bits) {
        this.keySize = bits;
    }

    /**
     * The context (the caller's context string or account id) does not enter a DSA or ECDSA
     * signature.
     */
    byte[] sign(byte[] message, String context) throws CryptoException {
        try {
            // Standard JCA names, such as "SHA256withDSA" or "SHA256withECDSA".
            Signature signature = Signature.getInstance("SHA256with" + algorithm);
            signature.initSign(key.privateKey);
            signature.update(message);
            return signature.sign();
        } catch (GeneralSecurityException ex) {
            throw new CryptoException(ex.getMessage());
        }
    }

    /**
     * A signature that is not well formed does not verify.
     */
    boolean verify(byte[] message, String context, byte[] signatureBytes) throws CryptoException {
        try {
            Signature signature = Signature.getInstance("SHA256with" + algorithm);
            signature.initVerify(key.publicKey);
            signature.update(message);
            return signature.verify(signatureBytes);
        } catch (SignatureException ex) {
            return false;
        } catch (GeneralSecurityException ex) {
            throw new CryptoException(ex.getMessage());
        }
    }

    /**
     * A new key pair of the set size (the provider's default when none is set); as in
     * ElGamalCipher.getParameters, the private half is handed out only when withPrivate is true.
     */
    KeyMaterial generate(boolean withPrivate) throws CryptoException {
        try {
            // The JCA names EC key pairs "EC", not "ECDSA".
            KeyPairGenerator generator = KeyPairGenerator.getInstance(algorithm.equals("ECDSA") ? "EC" : algorithm);
            // A size of 0 keeps the provider's default.
            if (keySize > 0)
                generator.initialize(keySize);
            KeyPair pair = generator.generateKeyPair();
            KeyMaterial result = new KeyMaterial();
            result.publicKey = pair.getPublic();
            if (withPrivate)
                result.privateKey = pair.getPrivate();
            return result;
        } catch (GeneralSecurityException ex) {
            throw new CryptoException(ex.getMessage());
        }
    }

    /**
     * ECDH with the peer's public key; hash is an OpenPGP hash id.
     */
    byte[] derive(KeyMaterial peer, int hash, byte[] algorithmId, byte[] partyU, byte[] partyV) throws CryptoException {
        return concatKdf(DigestEngine.create(hash, false), agree(peer), algorithmId, partyU, partyV);
    }

    byte[] derive(KeyMaterial peer, String hash, byte[] algorithmId, byte[] partyU, byte[] partyV, byte[] suppPublic, byte[] suppPrivate) throws CryptoException {
        // The other info is hashed in this order: algorithmId, partyU, partyV, suppPublic,
        // suppPrivate.
        return concatKdf(DigestEngine.byName(hashName(hash)), agree(peer), algorithmId, partyU, partyV, suppPublic, suppPrivate);
    }

    private byte[] agree(KeyMaterial peer) throws CryptoException {
        try {
            // Needs an EC private key here and the peer's EC public key on the same curve.
            KeyAgreement agreement = KeyAgreement.getInstance("ECDH");
            agreement.init(key.privateKey);
            agreement.doPhase(peer.publicKey, true);
            return agreement.generateSecret();
        } catch (GeneralSecurityException ex) {
            throw new CryptoException(ex.getMessage());
        }
    }

    /**
     * One round of the concatenation KDF (NIST SP 800-56A): hash(00000001 || Z || each part of
     * the other info that is given).
     */
    private static byte[] concatKdf(DigestEngine digest, byte[] secret, byte[]... otherInfo) {
        // The counter 1 is written as four big-endian bytes. With one round, the result is one
        // digest long, for example 32 bytes with SHA-256.
        digest.updateBoth(new byte[] {0, 0, 0, 1}, secret);
        // Null parts add nothing. Parts are hashed as given, with no length prefix.
        for (byte[] part : otherInfo)
            if (part != null)
                digest.update(part);
        return digest.result();
    }

    private static String hashName(String hash) {
        // "SHA-256" becomes "SHA256", and an empty name gives "SHA256".
        return StringUtils.isEmpty(hash) ? "SHA256" : hash.replace("-", "");
    }
}
