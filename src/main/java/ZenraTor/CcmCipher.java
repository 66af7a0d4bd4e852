package ZenraTor;

public class CcmCipher extends AeadCipher {
    public CcmCipher() throws CryptoException {
    }

    /**
     * Runs counter-mode encryption plus a CBC-MAC in place over content[start, start+length); on
     * encryption it writes the encrypted tag into parameters.tag, on decryption it checks it.
     */
    static void crypt(CipherParams parameters, byte[] content, int start, int length, boolean encrypt) throws CryptoException {
        // The nonce must be 7 to 13 bytes long so that L = 15 - nonce length falls between 2 and
        // 8.
        if (parameters.nonce == null || parameters.nonce.length < 7 || parameters.nonce.length > 13) {
            throw new CryptoException("Invalid nonce.");
        }
        // The caller supplies parameters.tag already sized to tagLength; encryption fills it and
        // decryption reads from it.
        if (parameters.tag == null || parameters.tag.length != parameters.tagLength) {
            throw new CryptoException("Invalid parameter: tag.");
        }
        // L is the number of bytes that hold the message length, for example a 13-byte nonce gives
        // L = 2.
        int L = 15 - parameters.nonce.length;
        // With L below 4 the length must fit in L bytes; L = 2 caps it at 65535 bytes, while L of
        // 4 or more takes any int.
        if (L < 4 && length >= (1 << (8 * L))) {
            throw new CryptoException("The data is too large.");
        }
        // create the counter block and the cipher that runs over it
        byte[] counter = new byte[16];
        // The counter block flags byte carries only L - 1, followed by the nonce and a zero
        // counter.
        counter[0] = (byte) ((L - 1) & 0x7); // flag
        System.arraycopy(parameters.nonce, 0, counter, 1, parameters.nonce.length);
        BlockCipherAlgorithm parm = new BlockCipherAlgorithm();
        parm.setKey(parameters.key);
        parm.setIv(counter);
        parm.setMode(6);
        parm.setPadding(1);
        // create the MacEngine and set up the block for
        // processing the CBC MAC
        CcmMacEngine mac = new CcmMacEngine(new BlockCipherAlgorithm(), parameters.key);
        mac.init();
        int ix = start;
        int bs = parm.getBlockSizeBits() / 8;
        if (encrypt) {
            BlockCipherEngine ctr = parm.createEncryptor();
            // The MAC is taken over the plaintext, so it must be computed before the content is
            // encrypted in place.
            byte[] tag = computeCbcMac(parameters, mac, content, start, length);
            // encrypt the tag
            try {
                // The tag is encrypted with the first counter block, so this step has to come
                // before the content blocks.
                ctr.update(tag, 0, tag.length, tag, 0);
            }
            catch (Exception exception) {
                throw new CryptoException(exception.toString());
            }
            System.arraycopy(tag, 0, parameters.tag, 0, parameters.tagLength);
            // encrypt the remaining blocks
            while (ix < (start + length) - bs) {
                try {
                    ctr.update(content, ix, tag.length, content, ix);
                }
                catch (Exception exception) {
                    throw new CryptoException(exception.toString());
                }
                ix += bs;
            }
            byte[] lastBlock;

            // The partial tail is zero-filled to a whole block and only its real bytes are copied
            // back.
            if ((start + length - ix) > 0) {
                lastBlock = new byte[bs];
                System.arraycopy(content, ix, lastBlock, 0, (start + length - ix));
            } else {
                lastBlock = new byte[0];
            }

            try {
                lastBlock = ctr.doFinal(lastBlock, 0, lastBlock.length);
            }
            catch (Exception exception) {
                throw new CryptoException(exception.toString());
            }
            System.arraycopy(lastBlock, 0, content, ix, (start + length - ix));

        } else {
            BlockCipherEngine ctr = parm.createDecryptor();
            // Decrypting the tag first consumes the same first counter block that encryption used
            // for it.
            byte[] tag = new byte[bs];
            try {
                System.arraycopy(parameters.tag, 0, tag, 0, parameters.tagLength);

                // decrypt the tag
                ctr.update(tag, 0, tag.length, tag, 0);
                // decrypt the remaining blocks
                ix += ctr.update(content, start, length, content, start);
                // The update call may hold back a block; whatever it did not return is finished
                // through doFinal.
                int decrypted = ix - start;
                int remaining = length - decrypted;
                byte[] lastBlock = new byte[bs];
                System.arraycopy(content, ix, lastBlock, 0, remaining);
                byte[] lastBlockDecrypted = ctr.doFinal(lastBlock, 0, bs);
                System.arraycopy(lastBlockDecrypted, 0, content, ix, remaining);
            } catch (Exception exception) {
                throw new CryptoException(exception.toString());
            }

            // The MAC is computed over the decrypted plaintext and compared with the decrypted
            // tag.
            byte[] macHash = computeCbcMac(parameters, mac, content, start, length);
            boolean hashOK = true;
            // Every tag byte is compared without stopping at the first mismatch.
            for (ix = 0; ix < parameters.tagLength; ix++)
                hashOK &= (macHash[ix] == tag[ix]);
            if (!hashOK)
                throw new CryptoException("Failed to decrypt. Invalid Mac.");
        }
    }

    /**
     * compute the CBC-MAC over the associated data and the content
     *
     * @param parameters Parameters of cipher
     * @param macEngine  used for digest computation
     * @param content    unencrypted/unauthenticated data
     * @param start      The byte in the data from which to start
     *                   computing the tag
     * @param length     The number of bytes to compute the Tag over
     *                   starting from start
     */
    static byte[] computeCbcMac(CipherParams parameters, CcmMacEngine macEngine, byte[] content, int start, int length) throws CryptoException {
        byte[] block = new byte[16];
        int L = 15 - parameters.nonce.length;
        boolean hasAssociatedData = parameters.associatedData != null && parameters.associatedData.length > 0;
        // bit[7] is reserved
        // bit[6] is set to 1 if we are using associated data
        block[0] |= hasAssociatedData ? 0x40 : 0;
        // bits[5..3] encode the size of the tag t = (M-2)/2
        block[0] |= (byte) (((((parameters.tagLength - 2) / 2) & 0x7)) << 3);
        // bits[0..2] encode the length of the size of Q L-1
        block[0] |= (byte) (((L - 1) & 0x7));
        // copy the nonce into the packed flag and nonce block
        System.arraycopy(parameters.nonce, 0, block, 1, parameters.nonce.length);
        // encode Q into big-endian format starting from the blocks last byte and then
        // packing the bytes in descending order
        int index = 1;
        // Q, the message length, is written big-endian into the last bytes of block B0; for
        // example 300 gives the bytes 0x01 and 0x2C.
        int scratch = length;
        while (scratch > 0) {
            block[block.length - index] = (byte) (scratch & 0xFF);
            scratch = scratch >>> 8;
            index++;
        }
        macEngine.update(block, 0, block.length, null, 0);
        // Now we encode the associated data if necessary before packing
        // the input data
        if (hasAssociatedData) {
            // Counts the length prefix so the padding below completes a 16-byte boundary.
            int fed; // record how many length bytes were fed into the macEngine
            // Encode the length of the associated data in two bytes, or as the
            // 0xFFFE marker followed by four bytes
            if (parameters.associatedData.length < 65280) {
                fed = 2;
                macEngine.updateByte((byte) (0xFF & (parameters.associatedData.length >> 8)));
                macEngine.updateByte((byte) (0xFF & (parameters.associatedData.length)));
            } else {
                fed = 6;
                macEngine.updateByte((byte) 0xFF);
                macEngine.updateByte((byte) 0xFE);
                macEngine.updateByte((byte) (0xFF & (parameters.associatedData.length >> 24)));
                macEngine.updateByte((byte) (0xFF & (parameters.associatedData.length >> 16)));
                macEngine.updateByte((byte) (0xFF & (parameters.associatedData.length >> 8)));
                macEngine.updateByte((byte) (0xFF & (parameters.associatedData.length)));
            }
            macEngine.update(parameters.associatedData, 0, parameters.associatedData.length, null, 0);
            // pad out the bottom with 0 if necessary
            fed = (fed + parameters.associatedData.length) % 16;
            if (fed != 0)
                for (; fed != 16; fed++)
                    macEngine.updateByte((byte) 0);
        }
        macEngine.processContent(content, start, length);
        return macEngine.getMac();
    }
}
