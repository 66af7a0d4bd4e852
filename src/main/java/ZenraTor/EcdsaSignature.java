/*
 * Sign, verify and both derive overloads forward to a SignatureEngine built for "ECDSA". The
 * default constructor leaves that engine uninitialised and params empty. init swaps in a new
 * engine initialised from the given key material and keeps that material for getParams.
 */
package ZenraTor;

/**
 * ECDSA scheme that passes every operation to a SignatureEngine. The overloads that take a context
 * flag are rejected.
 */
public class EcdsaSignature implements SignatureScheme {
    /**
     * Replaced on every init, so options or key sizes set before init go to the discarded engine.
     */
    SignatureEngine engine;
    KeyMaterial params;

    public EcdsaSignature() {
        this.engine = new SignatureEngine("ECDSA");
        this.params = new KeyMaterial();
    }

    @Override
    public void init(KeyMaterial ecdsaParams) throws CryptoException {
        this.engine = new SignatureEngine("ECDSA");
        this.engine.init(ecdsaParams);
        this.params = ecdsaParams;
    }

    @Override
    public void reset() {
        this.engine.reset();
    }

    @Override
    public KeyMaterial getParams() {
        return this.params;
    }

    /**
     * The generated material is returned only and never stored in params; callers pass it to init
     * to use it.
     */
    public KeyMaterial generateParams(int keySize) throws CryptoException {
        this.engine.setKeySize(keySize);
        return this.engine.generate(true);
    }

    @Override
    public void setOption(int option) {
        this.engine.setOption(option);
    }

    @Override
    public byte[] sign(byte[] message) throws CryptoException {
        return this.engine.sign(message, "");
    }

    @Override
    public boolean verify(byte[] message, byte[] signature) throws CryptoException {
        return this.engine.verify(message, "", signature);
    }

    @Override
    public byte[] sign(byte[] message, boolean withContext, byte[] context) throws CryptoException {
        throw new CryptoException("ECDSA: FIPS does not support this algorithm.");
    }

    @Override
    public boolean verify(byte[] message, byte[] signature, boolean withContext, byte[] context) throws CryptoException {
        throw new CryptoException("ECDSA: FIPS does not support this algorithm.");
    }

    @Override
    public byte[] derive(KeyMaterial peer, int hash, byte[] algorithmId, byte[] partyU, byte[] partyV) throws CryptoException {
        // Both derive overloads pass every argument through unchanged; the second adds the
        // supplementary public and private info and takes the hash by name.
        return this.engine.derive(peer, hash, algorithmId, partyU, partyV);
    }

    @Override
    public byte[] derive(KeyMaterial peer, String hash, byte[] algorithmId, byte[] partyU, byte[] partyV, byte[] suppPublic, byte[] suppPrivate) throws CryptoException {
        return this.engine.derive(peer, hash, algorithmId, partyU, partyV, suppPublic, suppPrivate);
    }
}
