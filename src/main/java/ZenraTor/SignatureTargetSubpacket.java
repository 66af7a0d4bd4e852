package ZenraTor;

/**
 * Holds a public key algorithm, a hash algorithm and a hash.
 */
class SignatureTargetSubpacket extends SignatureSubpacket {
	private int publicKeyAlgorithm;
	private int hashAlgorithm;
	private Asn1Buffer hash;

	public SignatureTargetSubpacket() {
		// These values are defaults. A decoded body replaces them on the first getter call.
		hash = new Asn1Buffer();

		// Tag 31 is set here, before any decoding.
		setTag(31, false);

		publicKeyAlgorithm = 0;
		hashAlgorithm = 0;
	}

	/**
	 * Returns the public key algorithm.
	 */
	public int getPublicKeyAlgorithm() {
		// Fields are filled lazily from the encoded form on first access.
		ensureDecoded();
		return publicKeyAlgorithm;
	}

	/**
	 * Returns the hash algorithm.
	 */
	public int getHashAlgorithm() {
		ensureDecoded();
		return hashAlgorithm;
	}

	/**
	 * Returns the hash.
	 */
	public byte[] getHash() {
		ensureDecoded();
		return hash.getBytes();
	}

	/**
	 * Returns the length of the hash.
	 */
	public int getHashLength() {
		ensureDecoded();
		return hash.length();
	}

	/**
	 * Encodes the contents of the public key hash.
	 */
	@Override
	protected void encodeContents(Asn1Buffer buffer) throws CryptoException2 {
		// Each algorithm is written as one byte, so values must fit in 0 to 255.
		writeInt(buffer, publicKeyAlgorithm, 1);
		writeInt(buffer, hashAlgorithm, 1);
		// The hash has no length of its own; the subpacket length gives it. Two ids and a 32-byte
		// hash make 34 content octets, so the length is 35.
		buffer.appendBytes(hash.getBytes(), hash.length());
	}

	/**
	 * Decodes the contents of the public key hash.
	 */
	@Override
	protected void decodeContents() throws CryptoException2 {
		publicKeyAlgorithm = readUnsigned(1);
		hashAlgorithm = readUnsigned(1);
		// Cleared so a second decode does not append to an old hash.
		hash.clear();
		// A length of -1 reads the rest of the contents as the hash.
		readContents(hash, -1);
	}

	/**
	 * Returns a string representation of the public key hash.
	 */
	@Override
	public String toString() {
		// Called for its side effect of starting the shared builder text.
		super.toString();

		builder.append("\r\n\t\t\tPublic-key Algorithm: ");
		// The getters decode first, so an undecoded subpacket still prints its values.
		builder.append(AlgorithmNames.publicKeyName(getPublicKeyAlgorithm()));
		builder.append("\r\n\t\t\tHash Algorithm: ");
		builder.append(AlgorithmNames.hashName(getHashAlgorithm()));
		builder.append("\r\n\t\t\tHash: ");
		AlgorithmNames.hexDump(getHash(), getHashLength(), builder);

		return builder.getValue();
	}
}
