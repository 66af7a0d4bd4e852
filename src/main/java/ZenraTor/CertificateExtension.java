package ZenraTor;

/**
 * An X.509 certificate extension (RFC 5280 4.1): a SEQUENCE of the extension's OID (fieldsBuffer),
 * the optional critical BOOLEAN (flagsBuffer) and the extnValue OCTET STRING (headerBuffer).
 */
class CertificateExtension extends BaseCodec {
   ObjectIdentifierDecoder fieldsBuffer;
   BaseCodec flagsBuffer;
   ElementCodec headerBuffer;
   private boolean headerRead = false;

   public CertificateExtension() {
      this.fieldsBuffer = new ObjectIdentifierDecoder();
      this.flagsBuffer = new BaseCodec();
      this.headerBuffer = new ElementCodec();
      // Outer tag used both to wrap the encoding and as the expected tag when decoding.
      this.expectedTag = 48;
      this.flagsBuffer.setTag(1);
   }

   @Override
   public void encodeTo(ByteBuffer buffer) throws CryptoException2 {
      ByteBuffer header = new ByteBuffer();
      this.fieldsBuffer.encodeTo(header);
      // The flags element is written only when marked present; decoding sets that flag as
      // its presence marker.
      if (this.flagsBuffer.isPresent()) {
         this.flagsBuffer.encodeTo(header);
      }

      this.headerBuffer.encodeTo(header);
      header.wrapWithTag(this.expectedTag);
      buffer.write(header.toByteArray());
   }

   @Override
   protected int decodeContent(byte[] buffer, int offset) {
      int offset1 = this.fieldsBuffer.decodeAt(buffer, offset);
      // If the fields element is not complete, return its offset so decoding can resume later.
      if (!this.fieldsBuffer.complete) {
         return offset1;
      } else {
         // The presence check runs only once, so resuming after partial input does not re-read the
         // flag byte.
         if (!this.headerRead) {
            // No byte is available yet to decide on the flags element; wait for more input.
            if (offset1 >= buffer.length) {
               return offset1;
            }

            this.readFlag(buffer, offset1);
         }

         if (this.flagsBuffer.isPresent()) {
            offset1 = this.flagsBuffer.decodeAt(buffer, offset1);
            if (!this.flagsBuffer.complete) {
               return offset1;
            }
         }

         offset1 = this.headerBuffer.decodeAt(buffer, offset1);
         // End-of-contents is skipped only after the header has fully decoded.
         return !this.headerBuffer.complete ? offset1
               : this.skipEndOfContents(buffer, offset1);
      }
   }

   // Decides once, from the byte at the offset, whether the optional flags element is present.
   private void readFlag(byte[] buffer, int offset) {
      int value = this.readUnsigned(buffer, offset);
      // A byte value of 1 marks the flags element as present; anything else means it is absent.
      if (value == 1) {
         this.flagsBuffer.setPresent(true);
      } else {
         this.flagsBuffer.setPresent(false);
      }

      this.headerRead = true;
   }
}
