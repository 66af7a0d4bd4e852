package ZenraTor;

/**
 * Names of the OpenPGP public-key (RFC 4880 9.1, RFC 6637) and hash (RFC 4880 9.4) algorithm ids.
 */
class AlgorithmNames {

    static String publicKeyName(int id) {
        switch (id) {
            case 1: return "RSA (Encrypt or Sign)";
            case 2: return "RSA Encrypt-Only";
            case 3: return "RSA Sign-Only";
            case 16: return "Elgamal (Encrypt-Only)";
            case 17: return "DSA";
            case 18: return "ECDH";
            case 19: return "ECDSA";
            case 22: return "EdDSA";
            // An unlisted id gives its number in the name, e.g. 20 gives "Unknown (20)", instead
            // of failing.
            default: return "Unknown (" + id + ")";
        }
    }

    static String hashName(int id) {
        switch (id) {
            case 1: return "MD5";
            case 2: return "SHA1";
            case 3: return "RIPEMD160";
            case 8: return "SHA256";
            case 9: return "SHA384";
            case 10: return "SHA512";
            case 11: return "SHA224";
            default: return "Unknown (" + id + ")";
        }
    }

    /**
     * Appends the first length bytes of data as upper-case hex.
     */
    static void hexDump(byte[] data, int length, Asn1Buffer builder) {
        // length must not exceed data.length. The mask makes each byte 0..255, so -1 prints as FF
        // rather than a sign-extended value.
        for (int i = 0; i < length; i++)
            builder.append(String.format("%02X", data[i] & 0xff));
    }
}
