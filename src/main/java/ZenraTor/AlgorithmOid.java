/*
 * Converts between algorithm names and their dotted object identifiers using one fixed table built
 * when the class loads. Both lookups scan the table in order, compare whole strings with
 * case-sensitive `equals`, and return the input unchanged when it is null, empty or not found. So
 * a caller can pass either form and always get back a string.
 */
package ZenraTor;

class AlgorithmOid
{
    public String name;
    public String oid;
    private static final AlgorithmOid[] algorithms;
    
    public AlgorithmOid(final String name, final String oid) {
        this.name = "";
        this.oid = "";
        this.name = name;
        this.oid = oid;
    }
    
    /**
     * Returns the OID paired with the name, or the input itself when no name matches. For example,
     * "SHA-256" gives "2.16.840.1.101.3.4.2.1", but "sha-256" comes back unchanged because
     * matching is case-sensitive.
     */
    static String oidForName(final String s) {
        if (s != null && s.length() > 0) {
            for (int i = 0; i < AlgorithmOid.algorithms.length; ++i) {
                if (s.equals(AlgorithmOid.algorithms[i].name)) {
                    return AlgorithmOid.algorithms[i].oid;
                }
            }
            return s;
        }
        return s;
    }
    
    /**
     * Several names share one OID, and the scan stops at the first row whose OID matches. So the
     * table's order decides the answer: "1.2.840.113549.3.2" always gives "RC2" and never
     * "RC2CBC40" or "RC2CBC".
     */
    static String nameForOid(final String s) {
        if (s != null && s.length() > 0) {
            for (int i = 0; i < AlgorithmOid.algorithms.length; ++i) {
                if (s.equals(AlgorithmOid.algorithms[i].oid)) {
                    return AlgorithmOid.algorithms[i].name;
                }
            }
            return s;
        }
        return s;
    }
    
    static {
        // Row order matters to nameForOid, because the first name listed for a shared OID is the
        // one it returns. A new alias placed ahead of an existing name would change that reverse
        // lookup.
        algorithms = new AlgorithmOid[] { new AlgorithmOid("RC2", "1.2.840.113549.3.2"), new AlgorithmOid("RC2CBC40", "1.2.840.113549.3.2"), new AlgorithmOid("RC2CBC64", "1.2.840.113549.3.2"), new AlgorithmOid("RC2CBC128", "1.2.840.113549.3.2"), new AlgorithmOid("SHA1", "1.3.14.3.2.26"), new AlgorithmOid("MD2", "1.2.840.113549.2.2"), new AlgorithmOid("MD5", "1.2.840.113549.2.5"), new AlgorithmOid("MD2RSA", "1.2.840.113549.1.1.2"), new AlgorithmOid("MD4RSA", "1.2.840.113549.1.1.3"), new AlgorithmOid("MD5RSA", "1.2.840.113549.1.1.4"), new AlgorithmOid("SHA1RSA", "1.2.840.113549.1.1.5"), new AlgorithmOid("RC2CBC", "1.2.840.113549.3.2"), new AlgorithmOid("RC4", "1.2.840.113549.3.4"), new AlgorithmOid("DES", "1.3.14.3.2.7"), new AlgorithmOid("3DES", "1.2.840.113549.3.7"), new AlgorithmOid("DESCBC", "1.3.14.3.2.7"), new AlgorithmOid("3DESCBC", "1.2.840.113549.3.7"), new AlgorithmOid("DES_EDE3_CBC", "1.2.840.113549.3.7"), new AlgorithmOid("AES", "2.16.840.1.101.3.4.1.2"), new AlgorithmOid("AESCBC128", "2.16.840.1.101.3.4.1.2"), new AlgorithmOid("AESCBC192", "2.16.840.1.101.3.4.1.22"), new AlgorithmOid("AESCBC256", "2.16.840.1.101.3.4.1.42"), new AlgorithmOid("AESGCM", "2.16.840.1.101.3.4.1.6"), new AlgorithmOid("AESGCM128", "2.16.840.1.101.3.4.1.6"), new AlgorithmOid("AESGCM192", "2.16.840.1.101.3.4.1.26"), new AlgorithmOid("AESGCM256", "2.16.840.1.101.3.4.1.46"), new AlgorithmOid("SHA256", "2.16.840.1.101.3.4.2.1"), new AlgorithmOid("SHA-256", "2.16.840.1.101.3.4.2.1"), new AlgorithmOid("SHA384", "2.16.840.1.101.3.4.2.2"), new AlgorithmOid("SHA-384", "2.16.840.1.101.3.4.2.2"), new AlgorithmOid("SHA512", "2.16.840.1.101.3.4.2.3"), new AlgorithmOid("SHA-512", "2.16.840.1.101.3.4.2.3"), new AlgorithmOid("SHA224", "2.16.840.1.101.3.4.2.4"), new AlgorithmOid("SHA-224", "2.16.840.1.101.3.4.2.4") };
    }
}
