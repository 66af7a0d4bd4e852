package ZenraTor;

/**
 * The inputs of one AEAD operation; tag is filled on encryption and checked on decryption.
 */
class CipherParams {
    /**
     * Nothing is set by default; every field is null or zero until a caller fills it.
     */
    byte[] key;
    byte[] nonce;
    byte[] associatedData;
    byte[] tag;
    int tagLength;
}
