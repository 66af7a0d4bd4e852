package ZenraTor;

/**
 * Ciphers and hashes by name, from the first provider that has them.
 */
class CryptoFactory {

    static BlockCipherAlgorithm createCipher(String name) {
        return new BlockCipherAlgorithm(name, null);
    }

    /**
     * "sha256" names SHA-256; other names are JCA names.
     */
    static DigestEngine createHash(String name) throws CryptoException {
        // The name is upper-cased first, so "sha256" becomes "SHA-256", "md5" becomes "MD5", and
        // "SHA-1" stays as it is.
        return DigestEngine.byName(name.toUpperCase().replaceFirst("^SHA(?=\\d)", "SHA-"));
    }
}
