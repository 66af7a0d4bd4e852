/*
 * Implements ElGamal public-key encryption with BigInteger. setContext loads a modulus p, a
 * generator g and keys from unsigned byte arrays; if none were loaded, getParameters generates a
 * fresh set on its first call. encrypt pads a message into one modulus-sized block laid out as
 * 0x00 0x02, random nonzero bytes, 0x00, then the data, and returns the pair (g^k mod p, m·y^k mod
 * p). decrypt reverses this with the private key and strips the padding. The four BigInteger
 * fields are state shared by all of these, so parameters must be loaded or generated before
 * encrypting or decrypting.
 */
package ZenraTor;

import java.math.BigInteger;
import java.security.SecureRandom;
import java.util.Random;

public class ElGamalCipher extends AsymmetricCipher
{
    /**
     * These hold p, g, y = g^x mod p and x; they stay null until setContext or generateKeyPair
     * fills them.
     */
    private BigInteger oModulus;
    private BigInteger oGenerator;
    private BigInteger oPublic;
    private BigInteger oPrivate;
    /**
     * When true, setContext reports moduli whose bit length falls outside legalKeySizes.
     */
    private boolean fStrict;

    public ElGamalCipher()
    {
        this(false);
    }

    public ElGamalCipher(boolean strict)
    {
        oModulus = null;
        oGenerator = null;
        oPublic = null;
        oPrivate = null;
        fStrict = false;
        fStrict = strict;
        // Allowed sizes run from 512 to 4096 bits in steps of 64.
        legalKeySizes = (new KeySizeRange[] {
            new KeySizeRange(512, 4096, 64)
        });
        // Default modulus size used by generateKeyPair when no parameters were loaded.
        keySize = 1024;
    }

    @Override
    public byte[] decrypt(byte rgbData[][])
        throws CryptoException
    {
        return decryptBlock(rgbData);
    }

    @Override
    public byte[][] encrypt(byte rgbData[])
        throws CryptoException
    {
        return encryptBlock(rgbData);
    }

    public ElGamalParameters getParameters(boolean strict)
        throws CryptoException
    {
        // The first call without loaded parameters generates a key pair, with keySize - 1 bits for
        // the subgroup prime.
        if(oGenerator == null)
            generateKeyPair(true);
        ElGamalParameters p = new ElGamalParameters();
        p.modulus = CryptoUtil.toUnsignedBytes(oModulus);
        p.generator = CryptoUtil.toUnsignedBytes(oGenerator);
        p.publicKey = CryptoUtil.toUnsignedBytes(oPublic);
        // The private key is exported only when strict is true.
        if(strict)
            p.privateKey = CryptoUtil.toUnsignedBytes(oPrivate);
        return p;
    }

    @Override
    public void setContext(ElGamalParameters parameters)
        throws CryptoException
    {
        BigInteger m = null;
        // The assignment inside the condition parses the modulus as unsigned before it is checked;
        // privateKey is optional.
        if(parameters.modulus == null || (m = new BigInteger(1, parameters.modulus)).intValue() == 0 || parameters.generator == null || parameters.publicKey == null)
            throw new CryptoException("Specified ElGamal parameters are invalid.");
        if(fStrict && !CryptoUtil.isValidKeySize(legalKeySizes, m.bitLength()))
            CryptoUtil.reportInvalidKeySize(legalKeySizes);
        // keySize follows the loaded modulus, so block sizes and the length of k match it.
        keySize = m.bitLength();
        oModulus = m;
        oGenerator = new BigInteger(1, parameters.generator);
        if(parameters.publicKey != null)
            oPublic = new BigInteger(1, parameters.publicKey);
        // An absent private key leaves any earlier oPrivate in place.
        if(parameters.privateKey != null)
            oPrivate = new BigInteger(1, parameters.privateKey);
    }

    private byte[] decryptBlock(byte data[][])
        throws CryptoException
    {
        if(data == null)
            throw new NullArgumentException("rgb");
        if(data.length != 2)
            throw new CryptoException("Invlid ElGamal data.");
        if(oGenerator == null)
            throw new CryptoException("ElGamal parameters not set.");
        if(oPrivate == null)
            throw new CryptoException("Cannot decrypt without a private key.");
        // Bytes needed to hold the modulus: a 1024-bit modulus gives 128.
        int nBlockSize = (oModulus.bitLength() + 7) / 8;
        BigInteger A = new BigInteger(1, data[0]);
        BigInteger B = new BigInteger(1, data[1]);
        // For a prime p, A^(p-1-x) equals A^(-x) mod p, so multiplying by B recovers the padded
        // block without a modular inverse.
        A = A.modPow(oModulus.subtract(BigInteger.ONE).subtract(oPrivate), oModulus);
        // toByteArray drops the leading zero byte of the padded block, so a correct result starts
        // with 2 and is one byte shorter than nBlockSize.
        byte rgbResult[] = (A.multiply(B).mod(oModulus)).toByteArray();
        if(rgbResult.length > nBlockSize)
            throw new CryptoException("Invalid cipher text length.");
        if(rgbResult[0] > 2)
            throw new CryptoException("Invalid cipher text. The data may not have been encrypted with the public key corresponding to the specified private key data.");
        int nPadding;
        // Scans from index 1 to the first zero byte, which is the delimiter; nPadding ends at its
        // index.
        for(nPadding = 1; nPadding < rgbResult.length && rgbResult[nPadding] != 0; nPadding++);
        // At least eight nonzero padding bytes must precede the delimiter. Example: a 117-byte
        // message in a 128-byte block decrypts to 127 bytes with the zero at index 9, so nPadding
        // is 9 and 117 bytes are returned.
        if(nPadding < 9)
            throw new CryptoException("Inadequate amount of padding in encrypted message.");
        if(nPadding == rgbResult.length)
            throw new CryptoException("No delimiter between padding and encrypted data found.");
        byte rgb[] = new byte[rgbResult.length - nPadding - 1];
        System.arraycopy(rgbResult, nPadding + 1, rgb, 0, rgb.length);
        return rgb;
    }

    public byte[][] encryptBlock(byte rgbData[])
        throws CryptoException
    {
        if(rgbData == null)
            throw new NullArgumentException("rgb");
        if(oGenerator == null)
            throw new CryptoException("ElGamal parameters not set.");
        int nBlockSize = (oModulus.bitLength() + 7) / 8;
        // Eleven bytes are reserved for the two header bytes, at least eight random bytes and the
        // delimiter, so a 1024-bit modulus allows 117 bytes.
        if(rgbData.length > nBlockSize - 11)
            throw new CryptoException("Message too long.");
        byte rgbPadded[] = new byte[nBlockSize];
        rgbPadded[0] = 0;
        rgbPadded[1] = 2;
        // Random bytes fill indices 2 through nBlockSize - len - 2. The loop below turns any zero
        // among them into 1, so the only zero after the header is the delimiter at nBlockSize -
        // len - 1, which array initialization leaves zero.
        CryptoUtil.fillRandom(rgbPadded, 2, (nBlockSize - rgbData.length) - 3);
        for(int i = 2; i < (nBlockSize - rgbData.length) - 1; i++)
            if(rgbPadded[i] == 0)
                rgbPadded[i] = 1;

        System.arraycopy(rgbData, 0, rgbPadded, nBlockSize - rgbData.length, rgbData.length);
        // With a zero top byte and 2 next, B stays below 2^(L-7) for an L-bit modulus, and
        // therefore below p.
        BigInteger B = new BigInteger(1, rgbPadded);
        BigInteger k = new BigInteger(1, CryptoUtil.randomBits(keySize - 1));
        // A k above p - 1 is redrawn once.
        if(k.compareTo(oModulus.subtract(BigInteger.ONE)) > 0)
            k = new BigInteger(1, CryptoUtil.randomBits(keySize - 1));
        byte rgbResult[][] = new byte[2][];
        // toByteArray may add a sign byte to either half; decryptBlock reads both halves as
        // unsigned.
        rgbResult[0] = oGenerator.modPow(k, oModulus).toByteArray();
        rgbResult[1] = B.multiply(oPublic.modPow(k, oModulus)).mod(oModulus).toByteArray();
        return rgbResult;
    }

    private void generateKeyPair(boolean strict)
        throws CryptoException
    {
        Random r = new SecureRandom();
        int nQ = keySize - 1;
        // Strict mode uses keySize - 1 bits for oQ; otherwise a smaller size comes from the
        // table.
        if(!strict)
            nQ = getPrimeBitLength(keySize);
        // oQ and the modulus are probable primes with certainty 100, and the modulus is drawn
        // independently of oQ.
        BigInteger oQ = new BigInteger(nQ, 100, r);
        for(oModulus = new BigInteger(keySize, 100, r); oGenerator == null;)
        {
            // Each candidate generator has keySize / 2 random bits and is redrawn when g^2 or g^oQ
            // mod p has intValue 1.
            oGenerator = new BigInteger(keySize / 2, r);
            BigInteger two = BigInteger.valueOf(2);
            BigInteger sq = oGenerator.modPow(two, oModulus);
            BigInteger q = oGenerator.modPow(oQ, oModulus);
            if(sq.intValue() == 1 || q.intValue() == 1)
                oGenerator = null;
        }

        // x is redrawn until it is below p - 1, so the exponent p - 1 - x used in decryptBlock is
        // at least 1.
        do
            oPrivate = new BigInteger(keySize, r);
        while(oPrivate.compareTo(oModulus.subtract(BigInteger.ONE)) >= 0);
        oPublic = oGenerator.modPow(oPrivate, oModulus);
    }

    private int getPrimeBitLength(int nBitCount)
    {
        // Maps modulus bits to subgroup-prime bits in 256-bit steps: 1024 gives 165 and 2048 gives
        // 225.
        if(nBitCount <= 512)
            return 119;
        if(nBitCount <= 768)
            return 145;
        if(nBitCount <= 1024)
            return 165;
        if(nBitCount <= 1280)
            return 183;
        if(nBitCount <= 1536)
            return 198;
        if(nBitCount <= 1792)
            return 212;
        if(nBitCount <= 2048)
            return 225;
        if(nBitCount <= 2304)
            return 237;
        if(nBitCount <= 2560)
            return 249;
        if(nBitCount <= 2816)
            return 249;
        if(nBitCount <= 3072)
            return 259;
        if(nBitCount <= 3328)
            return 269;
        if(nBitCount <= 3584)
            return 279;
        if(nBitCount <= 3840)
            return 288;
        if(nBitCount <= 4096)
            return 296;
        if(nBitCount <= 4352)
            return 305;
        if(nBitCount <= 4608)
            return 313;
        if(nBitCount <= 4864)
            return 320;
        if(nBitCount <= 5120)
            return 328;
        // Above 5120 bits the result is 200 + n / 8, so 6144 gives 968.
        return nBitCount <= 2560 ? 335 : 200 + nBitCount / 8;
    }
}
