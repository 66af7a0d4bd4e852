package ZenraTor;

import java.security.MessageDigest;

/**
 * A running hash on java.security.MessageDigest; the hash algorithm is chosen by its OpenPGP id
 * (RFC 4880 9.4) or by a JCA name.
 */
class DigestEngine {
    private MessageDigest md;

    DigestEngine(MessageDigest md) {
        this.md = md;
    }

    static DigestEngine create(int algorithm, boolean strict) throws CryptoException {
        // The array is indexed by OpenPGP hash id: 1 MD5, 2 SHA-1, 3 RIPEMD160, 8 to 11 SHA-256,
        // SHA-384, SHA-512 and SHA-224.
        String[] names = {null, "MD5", "SHA-1", "RIPEMD160", null, null, null, null, "SHA-256", "SHA-384", "SHA-512", "SHA-224"};
        // Ids below 1, ids of 12 or more, and the null slots 0 and 4 to 7 fail before any provider
        // lookup.
        if (algorithm < 1 || algorithm >= names.length || names[algorithm] == null) {
            throw new CryptoException("Unsupported hash algorithm: " + algorithm);
        }
        return byName(names[algorithm]);
    }

    static DigestEngine byName(String name) throws CryptoException {
        try {
            return new DigestEngine(MessageDigest.getInstance(name));
        } catch (Exception ex) {
            // Only the message of the underlying exception is kept, e.g. when no JCA provider
            // offers the name.
            throw new CryptoException(ex.getMessage());
        }
    }

    /**
     * A copy that goes on from the current state, independent of this one.
     */
    DigestEngine duplicate(boolean strict) throws CryptoException {
        try {
            // MessageDigest.clone copies the running state, so the copy and this digest can each
            // be finished on its own.
            return new DigestEngine((MessageDigest) md.clone());
        } catch (CloneNotSupportedException ex) {
            throw new CryptoException(ex.getMessage());
        }
    }

    void update(byte[] data) {
        md.update(data);
    }

    void updateBoth(byte[] first, byte[] second) {
        md.update(first);
        md.update(second);
    }

    /**
     * Hashes length bytes of input and copies them to output, when one is given.
     */
    int update(byte[] input, int offset, int length, byte[] output, int outputOffset) {
        md.update(input, offset, length);
        if (output != null) {
            // This is a plain copy, so output needs room for length bytes starting at
            // outputOffset.
            System.arraycopy(input, offset, output, outputOffset, length);
        }
        // The return value always counts all length bytes as processed.
        return length;
    }

    void updateFinal(byte[] input, int offset, int length) {
        md.update(input, offset, length);
    }

    /**
     * The hash of everything fed since the last result; the digest starts over.
     */
    byte[] result() {
        return md.digest();
    }
}
