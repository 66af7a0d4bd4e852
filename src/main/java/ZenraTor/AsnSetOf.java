package ZenraTor;

/**
 * Set of certificate entries; each element is encoded into a buffer that is then wrapped under tag
 * 0x31.
 */
class AsnSetOf extends ContentInfosBase
{
	public AsnSetOf() {
		expectedTag = 0x31;
	}
		
	@Override
	public void encodeTo(ByteBuffer enc)
			throws CryptoException2 {
		ByteBuffer tmp = new ByteBuffer();
		
		for (int i = 0; i < elements.size(); i++) {
			// Checks for BaseCodec but then casts to ChainedCodec, so other BaseCodec
			// subtypes fail with a cast error.
			if (!(elements.get(i) instanceof BaseCodec))
				throw new CryptoException2(222, "Type validation error in ExtendedCertificatesAndCertificates.");			  
			((ChainedCodec)elements.get(i)).encodeTo(tmp);
		}
		
		tmp.wrapWithTag(expectedTag);
		enc.write(tmp.toByteArray());
	}

	@Override
	protected BaseCodec createElement()	{
		return new ChainedCodec();
	}
}
