/*
 * Builds the request and response XML documents of an EDIINT certificate exchange with one AS2
 * trading partner. Both builders write the same header, whose request id and origination timestamp
 * are created on first use and then reused, so a request and a response from one object carry
 * identical values. The entries vector supplies the per-certificate body, and the shared signed
 * flag, true by default, tells each entry whether to sign.
 */
package ZenraTor;

import java.util.Vector;

class EdiintExchange {
  private Asn1Buffer requestIds;
  private Asn1Buffer partner;
  private Asn1Buffer timestamp;
  private Vector entries;
  private boolean signed;
  
  EdiintExchange() { 
    requestIds = new Asn1Buffer();
    partner = new Asn1Buffer();
    timestamp = new Asn1Buffer();
    entries = new Vector();
    signed  = true;
  }
  
  /**
   * The first call while the buffer is empty stores a new random hex id; every later call returns
   * that same stored id.
   */
  public String getRequestId() {
    if (requestIds.length() == 0) {
      requestIds.setValue(newRequestId());
    }
    return requestIds.getValue();
  }
  
  public Vector getEntries() {
    return entries;
  }
  
  public boolean isSigned() {
    return signed;
  }
  
  public void setPartner(String p) {
    partner.setValue(p);
  }
  
  public void setSigned(boolean b) {
    signed = b;
  }
  
  /**
   * Every element of entries must be a TrustRequestBuilder, or the cast throws ClassCastException;
   * each one appends its own trust request fragment.
   */
  public String buildRequestXml() throws CryptoException2 {
    StringBuffer xml = new StringBuffer();
    xml.append("<?xml version=\"1.0\" standalone=\"yes\"?>\r\n");
    xml.append("<EDIINTCertificateExchangeRequest\r\n");
    xml.append("   xmlns=\"urn:ietf:params:xml:ns:ediintcertificateexchange\"\r\n");
    xml.append("   xmlns:ds=\"http://www.w3.org/2000/09/xmldsig#\"\r\n");
    xml.append("   xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\"\r\n");
    xml.append("   requestId=\"" + getRequestId() + "\">\r\n");
    xml.append("  <TradingPartnerInfo>\r\n");
    xml.append("    <Name qualifier=\"AS2\">" + partner.getValue() + "</Name>\r\n");
    xml.append("    <MessageOriginated>\r\n");
    xml.append("      " + getTimestamp() + "\r\n");
    xml.append("    </MessageOriginated>\r\n");
    xml.append("  </TradingPartnerInfo>\r\n");
    for (int i = 0; i < entries.size(); ++i) {
      xml.append(((TrustRequestBuilder)entries.get(i)).buildTrustRequest(signed));
    }
    xml.append("</EDIINTCertificateExchangeRequest>");
    return xml.toString();
  }
  
  /**
   * Uses the same header as the request, but with a plain XML declaration, trust response
   * fragments and a CRLF after the closing root tag.
   */
  public String buildResponseXml() throws CryptoException2 {
    StringBuffer xml = new StringBuffer();
    xml.append("<?xml version=\"1.0\"?>\r\n");
    xml.append("<EDIINTCertificateExchangeResponse\r\n");
    xml.append("   xmlns=\"urn:ietf:params:xml:ns:ediintcertificateexchange\"\r\n");
    xml.append("   xmlns:ds=\"http://www.w3.org/2000/09/xmldsig#\"\r\n");
    xml.append("   xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\"\r\n");
    xml.append("   requestId=\"" + getRequestId() + "\">\r\n");
    xml.append("  <TradingPartnerInfo>\r\n");
    xml.append("    <Name qualifier=\"AS2\">" + partner.getValue() + "</Name>\r\n");
    xml.append("    <MessageOriginated>\r\n");
    xml.append("      " + getTimestamp() + "\r\n");
    xml.append("    </MessageOriginated>\r\n");
    xml.append("  </TradingPartnerInfo>\r\n");
    for (int i = 0; i < entries.size(); ++i) {
      xml.append(((TrustRequestBuilder)entries.get(i)).buildTrustResponse(signed));
    }
    xml.append("</EDIINTCertificateExchangeResponse>\r\n");
    return xml.toString();
  }

  /**
   * Formats the current time once, as yyyy-MM-dd'T'HH:mm:ss plus the formatter's zone suffix, and
   * caches it so later documents repeat the same instant.
   */
  private String getTimestamp() {
    if (timestamp.length() == 0) {
      DateFormatter df = new DateFormatter();
      String ts = df.format("yyyy-MM-dd'T'HH:mm:ss") + df.getTimeZoneSuffix();
      timestamp.setValue(ts);
      return timestamp.getValue();
    }
    else {
      return timestamp.getValue();
    }
  }
  
  public static String newRequestId() {
    return IdGenerator.randomHexId();
  }
}
