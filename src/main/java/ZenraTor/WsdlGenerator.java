/*
 * Builds a WSDL document as a single string for one document-style SOAP operation. generate works
 * out the service name, then has helpers append the types schema, request and response messages,
 * port type, binding and service, in that order, to one shared StringBuffer. The schema follows
 * the service's input and output field lists: when parameters hold more than one entry under "*",
 * fields with no matching parameter are left out, and an output field named "*" switches the
 * response to generic name/value items. Port type, binding, port and service names are the service
 * name plus fixed suffixes, which keeps the cross-references in step.
 */
package ZenraTor;

import java.util.Vector;

public class WsdlGenerator
{
  /**
   * Takes the current connection's resource path, keeps the base name and cuts at the first dot,
   * so orders.v1.xml gives orders; a name starting with a dot is kept whole, and a missing
   * registry entry or any exception gives "EXMCall".
   */
  static String getServiceName()
  {
    if (ServiceRegistry.current() != null)
    {
      ConnectionInfo connectionInfo = ServiceRegistry.current().getConnectionInfo();
      try
      {
        String name = StringUtils.baseName(new StringSource(connectionInfo.getResourcePath()).value());
        int dot = name.indexOf('.');
        if (dot > 0) {
          name = name.substring(0, dot);
        }
        return name;
      }
      catch (Exception ignored) {}
    }
    return "EXMCall";
  }
  
  public String generate(ServiceDescription service, ParameterSet parameters)
  {
    String baseUrl = getBaseUrl();
    String namespace = "http://www.exemplar.example/ns?ExmOps/v2/anonymous/";
    String serviceName = getServiceName();
    // The request element takes the bare service name and the response adds "Response", so orders
    // gives orders and ordersResponse, which the messages reference through the tns prefix.
    String requestName = serviceName;
    String responseName = serviceName + "Response";
    StringBuffer buffer = new StringBuffer();
    buffer.append("<definitions name='Exemplar' ").append("targetNamespace='").append(namespace).append("' ").append("xmlns:tns='").append(namespace).append("' ").append("xmlns:soap='").append("http://schemas.xmlsoap.org/wsdl/soap/").append("' ").append("xmlns='").append("http://schemas.xmlsoap.org/wsdl/").append("'>\r\n");
    buffer.append("<types>\r\n");
    appendTypes(buffer, requestName, responseName, service.inputFields, service.outputFields, parameters);
    buffer.append("</types>\r\n");
    appendMessage(buffer, "soapReq", "tns:" + requestName);
    appendMessage(buffer, "soapResp", "tns:" + responseName);
    appendPortType(buffer, serviceName, "soapReq", "soapResp");
    appendBinding(buffer, serviceName);
    // The SOAP address is the current URL with "?@soap=" appended.
    appendService(buffer, serviceName, service.description, baseUrl + "?@soap=");
    buffer.append("</definitions>");
    return buffer.toString();
  }
  
  private String getBaseUrl()
  {
    return StringUtils.currentUrl();
  }
  
  /**
   * More than one match for "*" turns on filtering of fields by parameter count in appendTypes.
   */
  private boolean hasArrayParameter(ParameterSet parameters)
  {
    return parameters.getAll("*").size() > 1;
  }
  
  private void appendBinding(StringBuffer buffer, String name)
  {
    buffer.append("<binding name='").append(name).append("Binding' ").append("type='").append("tns").append(':').append(name).append("PortType'>\r\n").append("<soap:binding transport='").append("http://schemas.xmlsoap.org/soap/http").append("'/>\r\n").append("<operation name='").append(name).append("'>\r\n").append("<soap:operation style='document' soapAction='").append("http://www.exemplar.example/ns?ExmOps/v2/anonymous/").append('#').append(name).append("'/>\r\n").append("<input>").append("<soap:body use='literal'/>").append("</input>\r\n").append("<output>").append("<soap:body use='literal'/>").append("</output>\r\n").append("</operation>\r\n").append("</binding>\r\n");
  }
  
  private void appendMessage(StringBuffer buffer, String name, String element)
  {
    buffer.append("<message name='").append(name).append("'>\r\n").append("<part name='parameters' element='").append(element).append("'/>\r\n").append("</message>\r\n");
  }
  
  private void appendPortType(StringBuffer buffer, String name, String inputMessage, String outputMessage)
  {
    buffer.append("<portType name='").append(name).append("PortType'>\r\n").append("<operation name='").append(name).append("'>\r\n").append("<input message='").append("tns").append(':').append(inputMessage).append("'/>\r\n").append("<output message='").append("tns").append(':').append(outputMessage).append("'/>\r\n").append("</operation>\r\n").append("</portType>\r\n");
  }
  
  private void appendTypes(StringBuffer buffer, String requestName, String responseName, Vector inputFields, Vector outputFields, ParameterSet parameters)
  {
    FieldDefinition field = null;
    int wildcard = 0;
    String name = null;
    String maxOccurs = null;
    boolean filtered = hasArrayParameter(parameters);
    buffer.append("<schema targetNamespace='").append("http://www.exemplar.example/ns?ExmOps/v2/anonymous/").append("' ").append("xmlns='").append("http://www.w3.org/2001/XMLSchema").append("' ").append("elementFormDefault='qualified'>\r\n");
    // Any output field named "*" selects the generic EXMAttr/EXMItem types instead of a
    // per-service item type.
    for (int j = 0; j < outputFields.size(); j++) {
      if (((FieldDefinition)outputFields.get(j)).name.equals("*")) {
        wildcard = 1;
      }
    }
    if (wildcard != 0)
    {
      buffer.append("<complexType name='EXMAttr'>\r\n").append("<sequence>\r\n").append("<element name='Name' type='string' />\r\n").append("<element name='Value' type='string' minOccurs='0' maxOccurs='unbounded' />\r\n").append("</sequence>\r\n").append("</complexType>\r\n").append("<complexType name='EXMItem'>\r\n").append("<sequence>\r\n").append("<element name='Attr' type='tns:EXMAttr' minOccurs='0' maxOccurs='unbounded' />\r\n").append("</sequence>\r\n").append("</complexType>\r\n");
    }
    else
    {
      buffer.append("<complexType name='" + responseName + "Item'>\r\n").append("<sequence>\r\n");
      for (int k = 0; k < outputFields.size(); k++)
      {
        field = (FieldDefinition)outputFields.get(k);
        name = field.name;
        int count = 0;
        try
        {
          count = parameters.count(name);
        }
        catch (Exception ignored) {}
        // Under filtering, a field is skipped when its count is zero or the count lookup threw,
        // which leaves count at 0.
        if ((filtered) && (count <= 0)) {
          continue;
        }
        maxOccurs = "1";
        // a trailing '#' marks a repeated element
        if (name.indexOf('#') > 0)
        {
          // For "Tags#" this produces element Tags with maxOccurs unbounded; a name whose only '#'
          // is its first character keeps maxOccurs 1.
          name = name.substring(0, name.length() - 1);
          maxOccurs = "unbounded";
        }
        buffer.append("<element name='" + name + "' " + "type='" + getXsdType(field) + "' " + "minOccurs='0' " + "maxOccurs='" + maxOccurs + "' />\r\n");
      }
      buffer.append("</sequence>\r\n");
      buffer.append("</complexType>\r\n");
    }
    // The request element is an anonymous complex type over the input fields, with the same
    // filtering and '#' handling as the output item.
    buffer.append("<element name='").append(requestName).append("'>\r\n").append("<complexType><sequence>\r\n");
    for (int n = 0; n < inputFields.size(); n++)
    {
      field = (FieldDefinition)inputFields.get(n);
      name = field.name;
      int count = 0;
      try
      {
        count = parameters.count(name);
      }
      catch (Exception ignored) {}
      if ((filtered) && (count <= 0)) {
        continue;
      }
      maxOccurs = "1";
      if (name.indexOf('#') > 0)
      {
        name = name.substring(0, name.length() - 1);
        maxOccurs = "unbounded";
      }
      buffer.append("<element name='" + name + "' " + "type='" + getXsdType(field) + "' " + "minOccurs='0' " + "maxOccurs='" + maxOccurs + "' />\r\n");
    }
    buffer.append("</sequence></complexType>\r\n").append("</element>\r\n");
    // The response type wraps zero or more Item elements of the generic or per-service item type,
    // and a top-level element of the same name uses it.
    buffer.append("<complexType name='").append(responseName).append("'><sequence>\r\n");
    if (wildcard != 0) {
      buffer.append("<element name='Item' type='tns:EXMItem' minOccurs='0' maxOccurs='unbounded'/>");
    } else {
      buffer.append("<element name='Item' type='tns:" + responseName + "Item' minOccurs='0' maxOccurs='unbounded'/>");
    }
    buffer.append("</sequence></complexType>\r\n");
    buffer.append("<element name='").append(responseName).append("' type='tns:").append(responseName).append("' />\r\n");
    buffer.append("</schema>\r\n");
  }
  
  private void appendService(StringBuffer buffer, String name, String documentation, String location)
  {
    buffer.append("<service name='").append(name).append("Service'>\r\n").append("<documentation>").append(documentation).append("</documentation>\r\n").append("<port name='").append(name).append("Port' ").append("binding='").append("tns").append(':').append(name).append("Binding'>\r\n").append("<soap:address location='").append(location).append("'/>\r\n").append("</port>\r\n").append("</service>\r\n");
  }
  
  /**
   * A field with no type text maps to string; otherwise its type text is used unchanged as the
   * schema type.
   */
  private String getXsdType(FieldDefinition field)
  {
    if (StringUtils.isEmpty(field.type)) {
      return "string";
    }
    return field.type;
  }
}
