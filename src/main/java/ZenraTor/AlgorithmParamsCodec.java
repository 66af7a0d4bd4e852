/*
 * Encodes and decodes a tag-48 structure that holds an object identifier followed by an optional
 * parameters element. Decoding reads the identifier first, then decides once (guarded by
 * headerParsed) whether any parameters follow, swaps in a parameter codec chosen from the
 * identifier, and lets it read the rest. The delegate's present flag is shared state: decoding
 * clears it when parameters are absent, and encoding then leaves them out.
 */
package ZenraTor;

class AlgorithmParamsCodec extends BaseCodec {
	ObjectIdentifierDecoder algorithmInfo = new ObjectIdentifierDecoder();
	public BaseCodec delegate = new BaseCodec();
	private boolean headerParsed = false;

	public AlgorithmParamsCodec() {
		super.expectedTag = 48;
		// Tag checking is off, so the default delegate accepts a parameter element of any tag.
		this.delegate.setCheckTag(false);
		this.delegate.setPresent(true);
	}

	@Override
	public void encodeTo(ByteBuffer out) throws CryptoException2 {
		ByteBuffer t = new ByteBuffer();
		this.algorithmInfo.encodeTo(t);
		// Parameters are written only while the delegate is marked present; checkParametersPresent
		// clears that when the input carried no parameters.
		if (this.delegate.isPresent()) {
			this.delegate.encodeTo(t);
		}

		t.wrapWithTag(super.expectedTag);
		out.write(t.toByteArray());
	}

	@Override
	protected int decodeContent(byte[] encoded, int start) {
		int level = this.algorithmInfo.decodeAt(encoded, start);
		// Work continues only once the identifier is fully read and, for indefinite length, bytes
		// remain beyond it. Otherwise the position reached so far is returned.
		if (this.algorithmInfo.complete && (!this.indefinite || level + 1 < encoded.length)) {
			if (!this.headerParsed) {
				// The declared total is the identifier's header plus its content. For example,
				// header 2 plus content 9 against a content length of 11 means nothing follows, so
				// there are no parameters.
				this.checkParametersPresent(this.algorithmInfo.headerLength + this.algorithmInfo.contentLength, encoded, level);
			}

			if (this.delegate.isPresent()) {
				// pick the parameter decoder from the algorithm OID
				if (this.algorithmInfo.oid.equals("1.2.840.113549.1.1.10")) {
					// Identifiers not matched here keep the current delegate.
					this.delegate = new ElementCodec();
				} else if (this.algorithmInfo.oid.equals("1.2.840.10045.2.1")) {
					this.delegate = new ObjectIdentifierDecoder();
				} else if (this.algorithmInfo.oid.equals("1.2.840.113549.1.1.7")) {
					this.delegate = new ElementCodec();
				} else if (this.algorithmInfo.oid.equals("1.2.840.113549.1.1.9")) {
					this.delegate = new ElementCodec();
				} else if (this.algorithmInfo.oid.equals("1.2.840.113549.3.2")) {
					this.delegate = new ElementCodec();
				} else if (this.algorithmInfo.oid.equals("2.16.840.1.101.3.4.1.6")
						|| this.algorithmInfo.oid.equals("2.16.840.1.101.3.4.1.26")
						|| this.algorithmInfo.oid.equals("2.16.840.1.101.3.4.1.46")) {
					this.delegate = new ElementCodec();
				}

				level = this.delegate.decodeAt(encoded, level);
				if (!this.delegate.complete) {
					return level;
				}

				this.delegate.acceptTag();
			}

			return this.skipEndOfContents(encoded, level);
		} else {
			return level;
		}
	}

	protected void checkParametersPresent(int totalDeclared, byte[] encoded, int startLength) {
		if (this.indefinite) {
			// Two zero bytes straight after the identifier mean the contents end there, so there
			// are no parameters.
			if (this.readUnsigned(encoded, startLength) == 0 && this.readUnsigned(encoded, startLength + 1) == 0) {
				this.delegate.setPresent(false);
			}
		} else if (totalDeclared >= this.contentLength) {
			this.delegate.setPresent(false);
		}

		this.headerParsed = true;
	}
}
