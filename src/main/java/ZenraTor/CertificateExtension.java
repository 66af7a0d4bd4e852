package ZenraTor;

/**
 * An X.509 certificate extension (RFC 5280 4.1): a SEQUENCE of the extension's OID, the
 * optional critical BOOLEAN and the extnValue OCTET STRING.
 */
class CertificateExtension extends BaseCodec {
   ObjectIdentifierDecoder extensionId;
   BaseCodec critical;
   ElementCodec extensionValue;
   private boolean flagChecked = false;

   public CertificateExtension() {
      this.extensionId = new ObjectIdentifierDecoder();
      this.critical = new BaseCodec();
      this.extensionValue = new ElementCodec();
      // Outer tag used both to wrap the encoding and as the expected tag when decoding.
      this.expectedTag = 48;
      // Tag 1 is the universal ASN.1 BOOLEAN tag.
      this.critical.setTag(1);
   }

   @Override
   public void encodeTo(ByteBuffer buffer) throws CryptoException2 {
      ByteBuffer header = new ByteBuffer();
      // The children are written in SEQUENCE order into a separate buffer, so the outer tag and
      // length can cover all of them.
      this.extensionId.encodeTo(header);
      // The critical element is written only when marked present; decoding sets that flag as
      // its presence marker.
      if (this.critical.isPresent()) {
         this.critical.encodeTo(header);
      }

      this.extensionValue.encodeTo(header);
      header.wrapWithTag(this.expectedTag);
      buffer.write(header.toByteArray());
   }

   @Override
   protected int decodeContent(byte[] buffer, int offset) {
      // Each child's decodeAt returns the offset after what it consumed, and that offset is where
      // the next child starts.
      int offset1 = this.extensionId.decodeAt(buffer, offset);
      // If the extension's OID is not complete, return its offset so decoding can resume later.
      if (!this.extensionId.complete) {
         return offset1;
      } else {
         // The presence check runs only once, so resuming after partial input does not re-read the
         // flag byte.
         if (!this.flagChecked) {
            // No byte is available yet to decide on the critical element; wait for more input.
            if (offset1 >= buffer.length) {
               return offset1;
            }

            this.readFlag(buffer, offset1);
         }

         if (this.critical.isPresent()) {
            // The critical element can itself arrive split across inputs; stop at its offset until
            // it is complete.
            offset1 = this.critical.decodeAt(buffer, offset1);
            if (!this.critical.complete) {
               return offset1;
            }
         }

         // extnValue is required, so it is decoded whether or not the critical element is present.
         offset1 = this.extensionValue.decodeAt(buffer, offset1);
         // End-of-contents is skipped only after extnValue has fully decoded.
         return !this.extensionValue.complete ? offset1
               : this.skipEndOfContents(buffer, offset1);
      }
   }

   // Decides once, from the byte at the offset, whether the optional critical element is present.
   private void readFlag(byte[] buffer, int offset) {
      // The byte is looked at here but not consumed; if it marks the critical element,
      // critical.decodeAt reads it again.
      int value = this.readUnsigned(buffer, offset);
      // A byte value of 1 marks the critical element as present; anything else means it is absent.
      if (value == 1) {
         this.critical.setPresent(true);
      } else {
         this.critical.setPresent(false);
      }

      this.flagChecked = true;
   }
}
