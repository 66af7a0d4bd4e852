/*
 * Encodes and decodes a message made of a header element followed by a body element, both wrapped
 * in tag 48.
 */
package ZenraTor;

class MessageCodec
  extends BaseCodec
{
  HeaderCodec headerCodec = new HeaderCodec();
  ElementCodec bodyCodec = new ElementCodec();
  
  public MessageCodec()
  {
    this.expectedTag = 48;
  }
  
  @Override
  public void encodeTo(ByteBuffer out)
    throws CryptoException2
  {
    // Header and body are encoded into a scratch buffer first so that the wrapping tag can cover
    // their combined content.
    ByteBuffer content = new ByteBuffer();
    this.headerCodec.encodeTo(content);
    this.bodyCodec.encodeTo(content);
    
    content.wrapWithTag(this.expectedTag);
    out.write(content.toByteArray());
  }
  
  @Override
  protected int decodeContent(byte[] data, int offset)
  {
    int headerEnd = this.headerCodec.decodeAt(data, offset);
    // When the header or body is incomplete, decoding returns the offset reached without reading
    // further.
    if (!this.headerCodec.complete) {
      return headerEnd;
    }
    int bodyEnd = this.bodyCodec.decodeAt(data, headerEnd);
    if (!this.bodyCodec.complete) {
      return bodyEnd;
    }
    return skipEndOfContents(data, bodyEnd);
  }
}
