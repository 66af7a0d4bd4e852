package ZenraTor;

import java.security.PrivateKey;
import java.security.PublicKey;

/**
 * The keys a signature engine works with; either may be null.
 */
class KeyMaterial {
    /**
     * Both fields start null until a caller sets them.
     */
    PublicKey publicKey;
    PrivateKey privateKey;
}
