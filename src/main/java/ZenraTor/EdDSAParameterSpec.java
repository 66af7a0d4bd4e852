package ZenraTor;

import java.io.Serializable;
import java.security.spec.AlgorithmParameterSpec;

/**
 * This class specifies the set of parameters used with the
 * EdDSA signature algorithm.
 */
class EdDSAParameterSpec implements Serializable, AlgorithmParameterSpec {
    private int algorithm;

    /**
     * Creates a parameter specification for the EdDSA signature scheme
     * using the given algorithm.
     *
     * @param algorithm The algorithm to use.
     *
     * @throws CryptoException2 when the designated algorithm does not match one of the available algorithms.
     */
    public EdDSAParameterSpec(int algorithm) {
        // Only the algorithm codes 3 to 6 are accepted; anything else fails at construction.
        if( !(algorithm == 3 || algorithm == 4 || algorithm == 5 || algorithm == 6) ) {
            throw new CryptoException2(280, "Invalid EdDSA algorithm.");
        }
        this.algorithm = algorithm;
    }

    /**
     * Returns the algorithm to use.
     *
     * @return the algorithm to use.
     */
    public int getAlgorithm() {
        return algorithm;
    }
}
