/*
 * Encodes and decodes one composite element made of a header, a body and a trailer, in that order.
 * Encoding wraps the three parts with expectedTag. Decoding reads the parts one after another and
 * stops at the first part that is not complete.
 */
package ZenraTor;

class ChainedCodec extends BaseCodec
  {
  ElementCodec headerCodec = new ElementCodec();
  AlgorithmParamsCodec bodyCodec = new AlgorithmParamsCodec();
  AsnRawElement trailerCodec = new AsnRawElement();

  public ChainedCodec()
    {
    expectedTag = 0x30;
    }

  @Override
  public void encodeTo( ByteBuffer o_output )
      throws CryptoException2
    {
    // The parts go into a separate buffer first so that the joined content can be wrapped with the
    // tag before it is written to o_output.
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
    // Each decodeAt call returns the offset after its part, and the next part starts there. If a
    // part is incomplete, the offset it reached is returned without reading further.
    offset = headerCodec.decodeAt( i_input, offset );
    if( !headerCodec.complete )
      return offset;
    offset = bodyCodec.decodeAt( i_input, offset );
    if( !bodyCodec.complete )
      return offset;
    offset = trailerCodec.decodeAt( i_input, offset );
    if( !trailerCodec.complete )
      return offset;
    return skipEndOfContents( i_input, offset );
    }

  }
