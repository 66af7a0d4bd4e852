package ZenraTor;

import java.security.spec.AlgorithmParameterSpec;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES ("aes...") or triple DES ("3des", "tripledes") on javax.crypto, from the named provider or,
 * without one, from the first that has it.
 */
class BlockCipherAlgorithm extends AbstractCipherSpec {
    protected String algorithm;
    protected String provider;
    protected int macSize = 128;

    BlockCipherAlgorithm() {
        this("aes", null);
    }

    BlockCipherAlgorithm(String name, String provider) {
        this.provider = provider;
        if (name.toLowerCase().startsWith("aes")) {
            algorithm = "AES";
            keySizes = new KeySizeRange[]{new KeySizeRange(128, 256, 64)};
            keySize = 256;
            blockSize = 128;
        } else {
            algorithm = "DESede";
            keySizes = new KeySizeRange[]{new KeySizeRange(128, 192, 64)};
            keySize = 192;
            blockSize = 64;
        }
        // The IV is always one block long: 16 bytes for AES, 8 for triple DES.
        ivSize = blockSize;
    }

    public void setMacSize(int macSize) {
        this.macSize = macSize;
    }

    @Override
    public BlockCipherEngine createEncryptor(byte[] key, byte[] iv) throws CryptoException {
        return createEngine(Cipher.ENCRYPT_MODE, key, iv);
    }

    @Override
    public BlockCipherEngine createDecryptor(byte[] key, byte[] iv) throws CryptoException {
        return createEngine(Cipher.DECRYPT_MODE, key, iv);
    }

    protected String transformation() throws CryptoException {
        // A feedback size equal to the block size is left off, so 128-bit CFB for AES reads just
        // "CFB".
        String feedback = feedbackSize > 0 && feedbackSize != blockSize ? String.valueOf(feedbackSize) : "";
        // The index is the mode number: 1 CBC, 2 ECB, 3 OFB, 4 CFB, 6 CTR. Modes 0 and 5 are
        // rejected.
        String[] modes = {null, "CBC", "ECB", "OFB" + feedback, "CFB" + feedback, null, "CTR"};
        if (mode < 1 || mode >= modes.length || modes[mode] == null) {
            throw new CryptoException("Unsupported cipher mode: " + mode);
        }
        // Only padding 2 maps to PKCS5Padding. Every other value, zero padding included, asks JCA
        // for none.
        return algorithm + "/" + modes[mode] + "/" + (padding == 2 ? "PKCS5Padding" : "NoPadding");
    }

    protected AlgorithmParameterSpec parameters(byte[] iv) {
        // ECB (mode 2) takes no IV, so no parameter spec is passed.
        return mode == 2 ? null : new IvParameterSpec(iv);
    }

    private BlockCipherEngine createEngine(int direction, byte[] key, byte[] iv) throws CryptoException {
        Cipher cipher;
        try {
            String transformation = transformation();
            cipher = provider == null ? Cipher.getInstance(transformation) : Cipher.getInstance(transformation, provider);
            cipher.init(direction, new SecretKeySpec(key, algorithm), parameters(iv));
        } catch (CryptoException ex) {
            throw ex;
        } catch (Exception ex) {
            throw new CryptoException(ex.toString());
        }
        // Zero padding is not a JCA padding: the encryptor fills the last block with zeros itself.
        boolean zeroPad = padding == 3 && direction == Cipher.ENCRYPT_MODE;
        int blockBytes = cipher.getBlockSize();
        return new BlockCipherEngine() {
            // Counts the bytes fed through update, so doFinal can tell how full the last block is.
            private long fed;

            public int update(byte[] input, int offset, int length, byte[] output, int outputOffset) throws CryptoException {
                fed += length;
                try {
                    return cipher.update(input, offset, length, output, outputOffset);
                } catch (Exception ex) {
                    throw new CryptoException(ex.toString());
                }
            }

            public byte[] doFinal(byte[] input, int offset, int length) throws CryptoException {
                try {
                    // Example: with 8-byte blocks and 13 bytes fed in all, partial is 5, so 3 zero
                    // bytes are appended.
                    int partial = (int) ((fed + length) % blockBytes);
                    if (zeroPad && partial != 0) {
                        // Decryption never strips these zeros; they come back to the caller.
                        return cipher.doFinal(Arrays.copyOf(Arrays.copyOfRange(input, offset, offset + length), length + blockBytes - partial));
                    }
                    return cipher.doFinal(input, offset, length);
                } catch (Exception ex) {
                    throw new CryptoException(ex.toString());
                }
            }
        };
    }
}
