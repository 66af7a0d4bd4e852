package ZenraTor;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.security.KeyStore;
import java.security.cert.X509Certificate;
import java.util.Enumeration;

/**
 * A certificate read from the user's key store. Store type 0 is the user's personal store: the
 * JKS file ~/.keystore, keytool's default. An empty alias takes the first entry; an empty
 * password loads the store without checking its integrity.
 */
class ParsedCertificate
{
    private X509Certificate certificate;

    ParsedCertificate(int storeType, byte[] storeName, String alias, String password) throws Exception
    {
        // Any other store type fails with 508 before the file is opened.
        if (storeType != 0) {
            throw new CryptoException2(508, "Unknown certificate store type " + storeType + ".");
        }
        KeyStore store = KeyStore.getInstance("JKS");
        // The file is read afresh on each construction; a missing file throws as it is.
        try (InputStream in = new FileInputStream(new File(System.getProperty("user.home"), ".keystore"))) {
            store.load(in, password.isEmpty() ? null : password.toCharArray());
        }
        Enumeration<String> aliases = store.aliases();
        // With an empty store the alias stays empty, the lookup finds nothing and 508 is thrown.
        if (alias.isEmpty() && aliases.hasMoreElements()) {
            alias = aliases.nextElement();
        }
        this.certificate = (X509Certificate)store.getCertificate(alias);
        if (this.certificate == null) {
            throw new CryptoException2(508, "No certificate '" + alias + "' in the key store.");
        }
    }

    byte[] getEncoded() throws Exception
    {
        return this.certificate.getEncoded();
    }

    String getIssuerName()
    {
        return this.certificate.getIssuerX500Principal().toString();
    }

    /**
     * The serial number in hex.
     */
    String getSerialNumber()
    {
        // Leading zeros are dropped: serial 255 gives "FF", not "00FF".
        return this.certificate.getSerialNumber().toString(16).toUpperCase();
    }
}
