package ZenraTor;

/**
 * Base of the AEAD ciphers that work in place.
 */
class AeadCipher {
}
