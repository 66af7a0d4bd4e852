package ZenraTor;

/**
 * An ElGamal key as unsigned big-endian numbers; privateKey is null for a public key.
 */
class ElGamalParameters {
    /**
     * The fields are package-visible and are filled in directly by their users.
     */
    byte[] modulus;
    byte[] generator;
    byte[] publicKey;
    byte[] privateKey;
}
