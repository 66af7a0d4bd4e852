package ZenraTor;

class CryptoUtil {

    static boolean isValidKeySize(KeySizeRange[] sizes, int bits) {
        for (KeySizeRange range : sizes) {
            // A step of 0 allows only the minimum; otherwise sizes run from min in steps. With min
            // 128, max 256 and step 64, the legal sizes are 128, 192 and 256.
            if (bits >= range.getMin() && bits <= range.getMax()
                    && (range.getStep() == 0 ? bits == range.getMin() : (bits - range.getMin()) % range.getStep() == 0)) {
                return true;
            }
        }
        return false;
    }

    static void reportInvalidKeySize(KeySizeRange[] sizes) throws CryptoException {
        StringBuilder legal = new StringBuilder();
        for (KeySizeRange range : sizes) {
            // The message lists ranges only, without steps, for example 128-256.
            legal.append(legal.length() > 0 ? ", " : "").append(range.getMin()).append('-').append(range.getMax());
        }
        throw new CryptoException("Invalid key size; legal sizes in bits: " + legal + ".");
    }

    private static final java.security.SecureRandom RANDOM = new java.security.SecureRandom();

    /**
     * The magnitude without the sign octet that toByteArray puts before a set top bit.
     */
    static byte[] toUnsignedBytes(java.math.BigInteger value) {
        byte[] bytes = value.toByteArray();
        // Only a leading zero octet is dropped, and never the last octet. 255 is 00 FF from
        // toByteArray and FF here, while zero stays a single 00.
        return bytes.length > 1 && bytes[0] == 0 ? java.util.Arrays.copyOfRange(bytes, 1, bytes.length) : bytes;
    }

    static void fillRandom(byte[] data, int offset, int length) {
        byte[] random = new byte[length];
        RANDOM.nextBytes(random);
        System.arraycopy(random, 0, data, offset, length);
    }

    /**
     * A random number of at most bits bits, in the fewest octets.
     */
    static byte[] randomBits(int bits) {
        // Whole octets are rounded up and the top octet is masked. For example, 12 bits gives 2
        // octets, and the first keeps only its 4 low bits.
        byte[] data = new byte[(bits + 7) / 8];
        RANDOM.nextBytes(data);
        if (bits % 8 != 0)
            data[0] &= (1 << bits % 8) - 1;
        return data;
    }
}
