package ZenraTor;

import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.PublicKey;

/**
 * Key data loaded into JCA keys; keyType names the kind of key.
 */
abstract class KeyDataBase {
    public PublicKey pubKey;
    public PrivateKey privKey;
    public int keyType;

    public abstract int getKeySize();

    /**
     * Only the named provider is asked; an unknown algorithm or provider throws a
     * GeneralSecurityException.
     */
    protected KeyFactory getKeyFactory(String algorithm, String provider) throws GeneralSecurityException {
        return KeyFactory.getInstance(algorithm, provider);
    }
}
