package ZenraTor;

class ChainedCodec extends AsnDecoder
  {
  AsnHeaderElement headerCodec = new AsnHeaderElement();
  AsnBodyElement bodyCodec = new AsnBodyElement();
  AsnRawElement trailerCodec = new AsnRawElement();

  public ChainedCodec()
    {
    expectedTag = 0x30;
    }

  @Override
  public void encodeTo( ByteBuffer o_output )
      throws CryptoException2
    {
    // Children are encoded into a scratch buffer first so the outer tag can carry the full content
    // length before anything reaches the output.
    ByteBuffer cachedOutput = new ByteBuffer();
    headerCodec.encodeTo( cachedOutput );
    bodyCodec.encodeTo( cachedOutput );
    trailerCodec.encodeTo( cachedOutput );
    cachedOutput.wrapWithTag( expectedTag );
    o_output.write( cachedOutput.toByteArray() );
    }

  @Override
  protected int decodeContent( byte[] i_input,
                               int i_offset )
    {
    int offset = i_offset;
    // Decoding stops at the first element that fails, returning the offset reached so far; the
    // end-of-contents marker is only consumed after all three succeed.
    offset = headerCodec.decode( i_input, offset );
    if( !headerCodec.decoded )
      return offset;
    offset = bodyCodec.decode( i_input, offset );
    if( !bodyCodec.decoded )
      return offset;
    offset = trailerCodec.decode( i_input, offset );
    if( !trailerCodec.decoded )
      return offset;
    return skipEndOfContents( i_input, offset );
    }

  }
