package ZenraTor;

import java.util.Arrays;

/**
 * Modes (1 CBC, 2 ECB, 3 OFB, 4 CFB) and paddings (1 none, 2 PKCS7, 3 zeros) around a block
 * function: processBlock transforms block in place, forward when encrypting and always forward in
 * OFB and CFB. The feedback size is in bits.
 */
abstract class CipherBase implements BlockCipherEngine {
    protected byte[] block;
    protected int mode;
    protected int padding;
    protected boolean keyInitialized;
    protected boolean ivInitialized;
    protected boolean encrypting;
    private byte[] register;
    private int segment;
    private byte[] pending = new byte[0];

    CipherBase(byte[] iv, int blockSize, int ivSize, int mode, int padding, int feedbackSize) {
        this.block = new byte[blockSize];
        // Copied to ivSize bytes, so a short IV is zero-padded, a long one is cut, and the
        // caller's array stays untouched.
        this.register = Arrays.copyOf(iv, ivSize);
        this.mode = mode;
        this.padding = padding;
        // Segment size in bytes: OFB and CFB use feedbackSize/8 (64 bits gives 8), and other modes
        // use whole blocks.
        this.segment = (mode == 3 || mode == 4) && feedbackSize > 0 ? feedbackSize / 8 : blockSize;
    }

    protected abstract void processBlock() throws Exception;

    @Override
    public int update(byte[] input, int offset, int length, byte[] output, int outputOffset) throws CryptoException {
        byte[] data = join(input, offset, length);
        // Bytes short of a whole segment wait in pending until the next call.
        int keep = data.length % segment;
        // A decryptor holds back the last whole block, which may carry the padding.
        if (!encrypting && padding == 2 && keep == 0) {
            keep = Math.min(data.length, block.length);
        }
        int done = data.length - keep;
        transform(data, done, output, outputOffset);
        pending = Arrays.copyOfRange(data, done, data.length);
        // Returns the bytes written, which can exceed length: 3 pending plus 13 new with 8-byte
        // segments writes 16.
        return done;
    }

    @Override
    public byte[] doFinal(byte[] input, int offset, int length) throws CryptoException {
        byte[] data = join(input, offset, length);
        // pending is cleared, but the register is not reset, so chaining carries on into the next
        // message.
        pending = new byte[0];
        int partial = data.length % block.length;
        if (encrypting && padding == 2) {
            // PKCS7 always adds 1 to block-length bytes: with 8-byte blocks, 13 bytes get three 3s
            // and 16 bytes get a full block of 8s.
            data = Arrays.copyOf(data, data.length + block.length - partial);
            Arrays.fill(data, data.length - block.length + partial, data.length, (byte) (block.length - partial));
        } else if (encrypting && padding == 3 && partial != 0) {
            // Zero padding fills only a partial block, so an exact multiple gets nothing added.
            data = Arrays.copyOf(data, data.length + block.length - partial);
        } else if (mode != 3 && mode != 4 && partial != 0) {
            throw new CryptoException("The input is not a whole number of blocks.");
        }
        byte[] out = new byte[data.length];
        transform(data, data.length, out, 0);
        if (!encrypting && padding == 2) {
            // Empty output gives a pad of 0, which the check below rejects.
            int pad = out.length == 0 ? 0 : out[out.length - 1] & 0xff;
            if (pad < 1 || pad > block.length) {
                throw new CryptoException("Padding is invalid.");
            }
            // Every padding byte must equal the pad count.
            for (int i = out.length - pad; i < out.length; i++) {
                if (out[i] != pad) {
                    throw new CryptoException("Padding is invalid.");
                }
            }
            out = Arrays.copyOf(out, out.length - pad);
        }
        return out;
    }

    private byte[] join(byte[] input, int offset, int length) {
        byte[] data = Arrays.copyOf(pending, pending.length + length);
        System.arraycopy(input, offset, data, pending.length, length);
        return data;
    }

    private void transform(byte[] data, int length, byte[] output, int outputOffset) throws CryptoException {
        try {
            for (int pos = 0; pos < length; pos += segment) {
                int n = Math.min(segment, length - pos);
                if (mode == 3 || mode == 4) {
                    // The block function runs on the register each segment, and only the first n
                    // bytes of key stream are used.
                    System.arraycopy(register, 0, block, 0, block.length);
                    processBlock();
                    for (int i = 0; i < n; i++) {
                        output[outputOffset + pos + i] = (byte) (data[pos + i] ^ block[i]);
                    }
                    // The register moves on by one segment: the key stream in OFB, the cipher text in CFB.
                    System.arraycopy(register, segment, register, 0, register.length - segment);
                    if (mode == 3) {
                        // OFB feeds back key stream only, so the register never depends on the
                        // data.
                        System.arraycopy(block, 0, register, register.length - segment, n);
                    } else if (encrypting) {
                        // CFB feeds back cipher text: the output when encrypting, the input when
                        // decrypting.
                        System.arraycopy(output, outputOffset + pos, register, register.length - segment, n);
                    } else {
                        System.arraycopy(data, pos, register, register.length - segment, n);
                    }
                } else if (mode == 1 || mode == 2) {
                    // In CBC and ECB, n is always a whole block, because update and doFinal only
                    // pass whole blocks here.
                    System.arraycopy(data, pos, block, 0, n);
                    // CBC encryption XORs in the previous cipher block, or the IV at first, before
                    // the block function runs.
                    if (mode == 1 && encrypting) {
                        for (int i = 0; i < n; i++) {
                            block[i] ^= register[i];
                        }
                    }
                    processBlock();
                    if (mode == 1 && !encrypting) {
                        for (int i = 0; i < n; i++) {
                            block[i] ^= register[i];
                        }
                        // The XOR above must run before this overwrite, because the input cipher
                        // block becomes the chaining value for the next block.
                        System.arraycopy(data, pos, register, 0, n);
                    } else if (mode == 1) {
                        System.arraycopy(block, 0, register, 0, n);
                    }
                    System.arraycopy(block, 0, output, outputOffset + pos, n);
                } else {
                    throw new CryptoException("Unsupported cipher mode: " + mode);
                }
            }
        } catch (CryptoException ex) {
            throw ex;
        } catch (Exception ex) {
            throw new CryptoException(ex.toString());
        }
    }
}
