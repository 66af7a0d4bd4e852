package ZenraTor;

/**
 * ECDSA scheme that passes every operation to a SignatureEngine. The overloads that take a context
 * flag are rejected.
 */
public class EcdsaSignature implements SignatureScheme {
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
     * The size is set on the current engine, so a later init replaces the engine and drops it.
     */
    public KeyMaterial generateParams(int i) throws CryptoException {
        this.engine.setKeySize(i);
        return this.engine.generate(true);
    }

    @Override
    public void setOption(int i) {
        this.engine.setOption(i);
    }

    @Override
    public byte[] sign(byte[] bArr) throws CryptoException {
        // Signs with an empty context string. The verify below must use the same empty string.
        return this.engine.sign(bArr, "");
    }

    @Override
    public boolean verify(byte[] bArr, byte[] bArr2) throws CryptoException {
        return this.engine.verify(bArr, "", bArr2);
    }

    @Override
    public byte[] sign(byte[] bArr, boolean z, byte[] bArr2) throws CryptoException {
        // The context-flag variants always throw.
        throw new CryptoException("ECDSA: FIPS does not support this algorithm.");
    }

    @Override
    public boolean verify(byte[] bArr, byte[] bArr2, boolean z, byte[] bArr3) throws CryptoException {
        throw new CryptoException("ECDSA: FIPS does not support this algorithm.");
    }

    @Override
    public byte[] derive(KeyMaterial ecdsaParams, int i, byte[] bArr, byte[] bArr2, byte[] bArr3) throws CryptoException {
        return this.engine.derive(ecdsaParams, i, bArr, bArr2, bArr3);
    }

    @Override
    public byte[] derive(KeyMaterial ecdsaParams, String str, byte[] bArr, byte[] bArr2, byte[] bArr3, byte[] bArr4, byte[] bArr5) throws CryptoException {
        return this.engine.derive(ecdsaParams, str, bArr, bArr2, bArr3, bArr4, bArr5);
    }
}
