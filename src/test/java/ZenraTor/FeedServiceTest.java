package ZenraTor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;
import org.junit.jupiter.api.Test;

class FeedServiceTest {

  /**
   * Snapshot of the tree's direct children in order, to compare with what the list holds.
   */
  private static List<XmlTree> children(XmlTree tree) {
    List<XmlTree> children = new ArrayList<>();
    for (int i = 0; i < tree.getChildCount(); i++) {
      children.add(tree.getChild(i));
    }
    return children;
  }

  @Test
  void entryListKeepsTheFeedTreeInStep() {
    XmlTree feed = new EntryStore().getEntries();
    // The title is a child of the feed but not an entry; every list change must leave it in place.
    XmlTree title = new XmlTree(feed, "", "title", "", "title", new Vector(), new Vector(), -1, -1);
    feed.appendChild(title);
    EntryList list = new EntryList(feed);
    XmlElement a = new XmlElement();
    XmlElement b = new XmlElement();
    XmlElement c = new XmlElement();
    list.add(a);
    // Positions count from the first entry child, after the title.
    list.add(0, b);
    assertEquals(List.of(title, b.getNode(), a.getNode()), children(feed));
    // set returns the element it replaced and puts the new node at the same place in the tree.
    assertEquals(a, list.set(1, c));
    assertEquals(List.of(title, b.getNode(), c.getNode()), children(feed));
    // Removing by element also takes its node out of the feed.
    list.remove(b);
    assertEquals(List.of(title, c.getNode()), children(feed));
    assertEquals(List.of(c), list);
    list.add(a);
    // clear drops only the entry nodes; the title stays.
    list.clear();
    assertEquals(List.of(title), children(feed));
    assertTrue(list.isEmpty());
    // Into an empty list, an indexed add goes after the other children, as an append does.
    list.add(0, a);
    list.add(b);
    assertEquals(List.of(title, a.getNode(), b.getNode()), children(feed));
    // Index 1 is b, the second entry, not the second child of the feed.
    list.remove(1);
    assertEquals(List.of(title, a.getNode()), children(feed));
  }

  @Test
  void feedWriterForwardsEventsWithProgressAndKeepsMaxEntries() {
    List<String> seen = new ArrayList<>();
    // The proxy records each callback as its name plus arguments, so the exact order and values
    // forwarded are checked.
    FeedEventListener listener = (FeedEventListener) Proxy.newProxyInstance(getClass().getClassLoader(),
        new Class<?>[] { FeedEventListener.class }, (proxy, method, args) -> {
          seen.add(method.getName() + Arrays.deepToString(args));
          return null;
        });
    AtomFeedWriter writer = new AtomFeedWriter(listener, null);
    // With a length of 200 and 50 bytes transferred, the forwarded onTransfer gets 25 as the
    // percentage.
    writer.transfers[1].length = 200;
    writer.onStartTransfer(1);
    writer.onTransfer(1, 50, new byte[] { 7 });
    // The fourth argument is not forwarded; the listener sees three.
    writer.onConnectionStatus("SSLHandshake", 0, "done", "detail");
    assertEquals(List.of("onStartTransfer[1]", "onTransfer[1, 50, 25, [7]]", "onConnectionStatus[SSLHandshake, 0, done]"), seen);

    // -1 means unset. Option names are case-insensitive, and setting one returns an empty string.
    assertEquals("-1", writer.configure("MaxEntries"));
    assertEquals("", writer.configure("maxentries=5"));
    assertEquals("5", writer.configure("MaxEntries"));
    // The language is stored trimmed.
    writer.setLanguage(" en-US ");
    assertEquals("en-US", writer.getLanguage());
    // Each writer is checked before it is closed.
    writer.secondaryWriter = null;
    writer.dispose(true);
  }

  @Test
  void wsdlWithRepeatedFieldAndServiceName() {
    ServiceDescription service = new ServiceDescription();
    service.description = "Orders";
    service.inputFields.add(new FieldDefinition("customer", ""));
    service.outputFields.add(new FieldDefinition("id", "int"));
    service.outputFields.add(new FieldDefinition("tag#", null));
    // An empty or null field type becomes string. A name ending in # loses the # and becomes a
    // repeated element with maxOccurs unbounded.
    String wsdl = new WsdlGenerator().generate(service, new ParameterSet());
    assertTrue(wsdl.contains("<complexType name='EXMCallResponseItem'>\r\n<sequence>\r\n"
        + "<element name='id' type='int' minOccurs='0' maxOccurs='1' />\r\n"
        + "<element name='tag' type='string' minOccurs='0' maxOccurs='unbounded' />\r\n"), wsdl);
    assertTrue(wsdl.contains("<element name='EXMCall'>\r\n<complexType><sequence>\r\n"
        + "<element name='customer' type='string' minOccurs='0' maxOccurs='1' />\r\n"), wsdl);
    assertTrue(wsdl.contains("<service name='EXMCallService'>\r\n<documentation>Orders</documentation>\r\n"), wsdl);
    // With no current request the address is only the query suffix.
    assertTrue(wsdl.contains("<soap:address location='?@soap='/>"), wsdl);

    // A current request names the service after its resource; two parameters leave out the
    // fields that no parameter names.
    ServiceRegistry.current = new ServiceRegistry(new ConnectionInfo("/svc/orders.v2.rsb", "http://localhost/svc/orders.v2.rsb"));
    try {
      ParameterSet parameters = new ParameterSet();
      parameters.add("customer", "a");
      parameters.add("customer", "b");
      wsdl = new WsdlGenerator().generate(service, parameters);
    } finally {
      ServiceRegistry.current = null;
    }
    // The element takes the resource file name up to its first dot: orders.v2.rsb gives orders.
    assertTrue(wsdl.contains("<element name='orders'>\r\n<complexType><sequence>\r\n<element name='customer' "), wsdl);
    assertTrue(wsdl.contains("<soap:address location='http://localhost/svc/orders.v2.rsb?@soap='/>"), wsdl);
    assertFalse(wsdl.contains("name='id'"), wsdl);
  }

  @Test
  void encodeKeepsATrailingSpaceAndEscapesStarAndLastDot() {
    assertEquals("a b ", UrlEncoder.encode("a b "));
    // * becomes %2a in lower case and the final dot becomes %2E. A dot inside the text, and a
    // trailing space, stay as they are.
    assertEquals("x%2ay%26z.z%2E", UrlEncoder.encode("x*y&z.z."));
  }
}
