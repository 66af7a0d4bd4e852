package ZenraTor;

import java.math.BigInteger;

/**
 * The Blowfish block function on 8-byte blocks, with the key schedule that fills the 18 subkeys and
 * the four S-boxes. The initial subkeys and S-boxes are the hexadecimal digits of pi's fraction
 * (0x243F6A88, ...), computed here with Machin's formula.
 */
class BlowfishAlgorithm {
    /**
     * 18 subkeys plus four S-boxes of 256 words, 1042 words in all, computed once when the class
     * loads.
     */
    private static final int[] PI_WORDS = piWords(18 + 4 * 256);

    private static int[] piWords(int count) {
        // Extra low bits absorb the rounding of the integer divisions.
        int guard = 64;
        BigInteger one = BigInteger.ONE.shiftLeft(count * 32 + guard);
        // pi = 16 atan(1/5) - 4 atan(1/239)
        BigInteger pi = arctanOfInverse(5, one).shiftLeft(4).subtract(arctanOfInverse(239, one).shiftLeft(2));
        // Pi's integer part, 3, sits above the top word, and intValue drops it. The first word is
        // thus the top 32 bits of the fraction.
        BigInteger fraction = pi.shiftRight(guard);
        int[] words = new int[count];
        for (int i = 0; i < count; i++) {
            words[i] = fraction.shiftRight((count - 1 - i) * 32).intValue();
        }
        return words;
    }

    private static BigInteger arctanOfInverse(int x, BigInteger one) {
        // Fixed-point series atan(1/x) = 1/x - 1/(3x^3) + 1/(5x^5) - ..., where one stands for 1.
        BigInteger power = one.divide(BigInteger.valueOf(x));
        BigInteger square = BigInteger.valueOf((long) x * x);
        BigInteger sum = power;
        // Stops once the power of 1/x drops to zero at this precision.
        for (long k = 1; power.signum() != 0; k++) {
            power = power.divide(square);
            BigInteger term = power.divide(BigInteger.valueOf(2 * k + 1));
            sum = k % 2 == 0 ? sum.add(term) : sum.subtract(term);
        }
        return sum;
    }

    static void expandKey(byte[] key, int[] subkeys, int[] s0, int[] s1, int[] s2, int[] s3) {
        System.arraycopy(PI_WORDS, 0, subkeys, 0, 18);
        int[][] boxes = {s0, s1, s2, s3};
        for (int i = 0; i < 4; i++) {
            System.arraycopy(PI_WORDS, 18 + i * 256, boxes[i], 0, 256);
        }
        for (int i = 0, k = 0; i < 18; i++) {
            int word = 0;
            for (int j = 0; j < 4; j++, k++) {
                // The key repeats cyclically over the 72 bytes; a 5-byte key is used as bytes 0-4,
                // 0-4, and so on. An empty key divides by zero here.
                word = (word << 8) | (key[k % key.length] & 0xff);
            }
            subkeys[i] ^= word;
        }
        // A zero block is encrypted over and over; each result replaces the next two subkeys, then
        // the next two S-box entries.
        byte[] block = new byte[8];
        // Each encryption uses the subkeys already replaced, so this order cannot change.
        for (int i = 0; i < 18; i += 2) {
            encryptBlock(block, subkeys, s0, s1, s2, s3);
            subkeys[i] = readInt(block, 0);
            subkeys[i + 1] = readInt(block, 4);
        }
        for (int[] box : boxes) {
            for (int i = 0; i < 256; i += 2) {
                encryptBlock(block, subkeys, s0, s1, s2, s3);
                box[i] = readInt(block, 0);
                box[i + 1] = readInt(block, 4);
            }
        }
    }

    /**
     * Encrypts the block in place.
     */
    static void encryptBlock(byte[] block, int[] subkeys, int[] s0, int[] s1, int[] s2, int[] s3) {
        crypt(block, subkeys, s0, s1, s2, s3, true);
    }

    /**
     * Decrypts the block in place.
     */
    static void decryptBlock(byte[] block, int[] subkeys, int[] s0, int[] s1, int[] s2, int[] s3) {
        crypt(block, subkeys, s0, s1, s2, s3, false);
    }

    private static void crypt(byte[] block, int[] p, int[] s0, int[] s1, int[] s2, int[] s3, boolean forward) {
        int left = readInt(block, 0);
        int right = readInt(block, 4);
        for (int i = 0; i < 16; i++) {
            // Decryption runs the same rounds with the subkeys in reverse order.
            left ^= p[forward ? i : 17 - i];
            // The additions wrap mod 2^32, as the round function needs.
            right ^= ((s0[left >>> 24] + s1[(left >>> 16) & 0xff]) ^ s2[(left >>> 8) & 0xff]) + s3[left & 0xff];
            int t = left;
            left = right;
            right = t;
        }
        // Undoes the last round's swap before the final two subkeys are applied.
        int t = left;
        left = right ^ p[forward ? 17 : 0];
        right = t ^ p[forward ? 16 : 1];
        writeInt(block, 0, left);
        writeInt(block, 4, right);
    }

    static int readInt(byte[] b, int off) {
        return (b[off] & 0xff) << 24 | (b[off + 1] & 0xff) << 16 | (b[off + 2] & 0xff) << 8 | (b[off + 3] & 0xff);
    }

    static void writeInt(byte[] b, int off, int v) {
        b[off] = (byte) (v >>> 24);
        b[off + 1] = (byte) (v >>> 16);
        b[off + 2] = (byte) (v >>> 8);
        b[off + 3] = (byte) v;
    }
}
