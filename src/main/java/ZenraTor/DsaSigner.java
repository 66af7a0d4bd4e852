package ZenraTor;

/**
 * Adapts a DSA SignatureEngine to Signer: setKey builds a fresh engine initialised with the key,
 * and sign and verify forward to it.
 */
public class DsaSigner implements Signer {
	SignatureEngine signer = new SignatureEngine("DSA");
	KeyMaterial key = new KeyMaterial();

	@Override
	public void setKey(KeyMaterial key) throws CryptoException {
		this.signer = new SignatureEngine("DSA");
		this.signer.init(key);
		this.key = key;
	}

	@Override
	public KeyMaterial getKey() {
		return this.key;
	}

	@Override
	public void reset() {
		this.signer.reset();
	}

	@Override
	public byte[] sign(byte[] message, String accountId, int authenticationLevel) throws CryptoException {
		// authenticationLevel is not passed on.
		return this.signer.sign(message, accountId);
	}

	@Override
	public boolean verify(byte[] signature, byte[] message, String alias) throws CryptoException {
		// The engine takes the signature last.
		return this.signer.verify(message, alias, signature);
	}
}
