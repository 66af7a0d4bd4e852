/*
 * Prepares the inherited cipher and transform for one encryption or decryption pass: the
 * lower-cased name picks a block or AEAD algorithm, an optional parameter string tunes it, then
 * key, IV and any non-zero sizes are applied before the matching encryptor or decryptor is built.
 */
package ZenraTor;

public class BcSymmetricCipher extends SymmetricCipherBase {

    @Override
    public void initCipher(String algorithm, byte[] key, byte[] iv,
            boolean encrypt, int keySize, int macSize, String params) throws CryptoException {
        String lcAlgo = algorithm.toLowerCase();
        if ( lcAlgo.equals("aes") ||
             lcAlgo.equals("3des") ||
             lcAlgo.equals("tripledes") ) {
            cipher = new BlockCipherAlgorithm(lcAlgo, "BCFIPS");
        } else if ( lcAlgo.equals("aes-gcm") ||
                    lcAlgo.equals("aesgcm") ||
                    lcAlgo.equals("aes-ccm") ) {
            cipher = new AeadCipherAlgorithm(lcAlgo, "BCFIPS");
        } else {
            throw new CryptoException("Could not create symmetric algorithm: \"" +
                    algorithm + "\" not supported.");
        }
        // Read from the parameter string but only applied after key and IV are set; zero leaves
        // the default.
        int feedbackSize = 0;

        if (params.length() > 0) {
            // Expects comma-separated name=value pairs, e.g. "BlockSize=128,FeedbackSize=8"; pairs
            // without exactly one '=' and unknown names are skipped.
            String[] pairs = params.split(",");
            for(int i=0; i<pairs.length; i++) {
                String[] value = pairs[i].split("=");
                if (value.length == 2) {
                    Asn1Buffer name = new Asn1Buffer();
                    Asn1Buffer setting = new Asn1Buffer();
                    name.setValue(value[0]);
                    setting.setValue(value[1]);
                    if (name.matches("BlockSize")) {
                        cipher.setBlockSize(setting.toInt());
                    } else if (name.matches("FeedbackSize")) {
                        feedbackSize = setting.toInt();
                    }
                }
            }
        }
        cipher.setKey(key);
        // An empty IV leaves the algorithm's IV unset.
        if (iv.length > 0) {
            cipher.setIv(iv);
        }
        if (feedbackSize > 0)
            cipher.setFeedbackSize(feedbackSize);
        if (keySize > 0)
            cipher.setKeySize(keySize);
        if (macSize > 0)
            cipher.setMacSize(macSize);
        this.encrypt = encrypt;
        if (this.encrypt) {
            this.transform = cipher.createEncryptor();
        } else {
            this.transform = cipher.createDecryptor();
        }
    }
}
