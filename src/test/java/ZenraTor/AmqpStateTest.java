package ZenraTor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.ByteBuffer;
import java.util.Map;
import org.apache.qpid.proton.amqp.Binary;
import org.apache.qpid.proton.amqp.Symbol;
import org.apache.qpid.proton.amqp.UnsignedInteger;
import org.apache.qpid.proton.amqp.UnsignedLong;
import org.apache.qpid.proton.amqp.UnsignedShort;
import org.apache.qpid.proton.amqp.messaging.Accepted;
import org.apache.qpid.proton.amqp.messaging.Modified;
import org.apache.qpid.proton.amqp.messaging.Rejected;
import org.apache.qpid.proton.amqp.messaging.Released;
import org.apache.qpid.proton.amqp.messaging.Target;
import org.apache.qpid.proton.amqp.messaging.TerminusDurability;
import org.apache.qpid.proton.amqp.transport.Attach;
import org.apache.qpid.proton.amqp.transport.Open;
import org.apache.qpid.proton.amqp.transport.ReceiverSettleMode;
import org.apache.qpid.proton.amqp.transport.Role;
import org.apache.qpid.proton.amqp.transport.SenderSettleMode;
import org.apache.qpid.proton.amqp.transport.Transfer;
import org.apache.qpid.proton.codec.AMQPDefinedTypes;
import org.apache.qpid.proton.codec.DecoderImpl;
import org.apache.qpid.proton.codec.EncoderImpl;
import org.junit.jupiter.api.Test;

class AmqpStateTest {

  /**
   * Registers every AMQP type so described values decode to proton classes. The remaining-bytes
   * check means encode() writes exactly one value with nothing left over.
   */
  private static Object decode(byte[] bytes) {
    DecoderImpl decoder = new DecoderImpl();
    AMQPDefinedTypes.registerAllTypes(decoder, new EncoderImpl(decoder));
    ByteBuffer buffer = ByteBuffer.wrap(bytes);
    decoder.setByteBuffer(buffer);
    Object value = decoder.readObject();
    assertEquals(0, buffer.remaining());
    return value;
  }

  private static DeliveryOutcome outcome(int code) {
    DeliveryOutcome outcome = new DeliveryOutcome();
    // The setters refuse outside the MessageIn event handler, as outcomeRefusals shows.
    outcome.setInEventHandler(true);
    outcome.setOutcome(code);
    return outcome;
  }

  @Test
  void fourOutcomesDecode() {
    // Outcome codes: 0 Accepted, 1 Rejected, 2 Released, 3 Modified.
    assertInstanceOf(Accepted.class, decode(outcome(0).encode()));
    assertInstanceOf(Released.class, decode(outcome(2).encode()));

    DeliveryOutcome rejected = outcome(1);
    rejected.setRejectErrorCondition("amqp:not-found");
    rejected.setRejectErrorDescription("no such queue");
    Rejected r = (Rejected) decode(rejected.encode());
    assertEquals(Symbol.valueOf("amqp:not-found"), r.getError().getCondition());
    assertEquals("no such queue", r.getError().getDescription());
    assertEquals("amqp:not-found", rejected.getErrorCondition());
    assertEquals("no such queue", rejected.getErrorDescription());

    DeliveryOutcome modified = outcome(3);
    modified.setModifiedDeliveryFailed(true);
    // Keys become Symbols, the integer 5 a long 5L, and the array a list of true and 1.5.
    modified.setModifiedMessageAnnotations("{\"x-opt-a\":\"b\",\"n\":5,\"list\":[true,1.5]}");
    Modified m = (Modified) decode(modified.encode());
    assertTrue(m.getDeliveryFailed());
    // undeliverable-here was never set and comes back false.
    assertFalse(m.getUndeliverableHere());
    Map<Symbol, Object> annotations = m.getMessageAnnotations();
    assertEquals("b", annotations.get(Symbol.valueOf("x-opt-a")));
    assertEquals(5L, annotations.get(Symbol.valueOf("n")));
    assertEquals(java.util.List.of(true, 1.5), annotations.get(Symbol.valueOf("list")));
    assertTrue(modified.isModifiedDeliveryFailed());
    // The getter gives back the JSON text as it was set.
    assertEquals("{\"x-opt-a\":\"b\",\"n\":5,\"list\":[true,1.5]}", modified.getModifiedMessageAnnotations(true));
    // A Modified outcome has no error condition and reports an empty string.
    assertEquals("", modified.getErrorCondition());
    DeliveryOutcome bare = outcome(3);
    bare.encode();
    // With no annotations set, the getter gives the text "null".
    assertEquals("null", bare.getModifiedMessageAnnotations(true));
  }

  @Test
  void outcomeRefusals() {
    CryptoException2 e = assertThrows(CryptoException2.class,
        () -> new DeliveryOutcome().setRejectErrorCondition("amqp:not-found"));
    // 606 is the code for a setter called outside the handler.
    assertEquals(606, e.getCode());
    assertEquals("RejectErrorCondition cannot be set outside of the MessageIn event handler.", e.getMessage());

    DeliveryOutcome modified = outcome(3);
    modified.setModifiedMessageAnnotations("[1, 2]");
    // Annotations that are not a JSON object, or are cut short, are taken at set time and refused
    // with 202 only at encode().
    assertEquals(202, assertThrows(CryptoException2.class, modified::encode).getCode());
    modified.setModifiedMessageAnnotations("{\"a\":");
    assertEquals(202, assertThrows(CryptoException2.class, modified::encode).getCode());

    // reset() ends the in-handler state, so setters throw again.
    modified.reset();
    assertThrows(CryptoException2.class, () -> modified.setModifiedDeliveryFailed(true));
  }

  @Test
  void openAttachAndTransferDecode() {
    AmqpOpen openFrame = new AmqpOpen();
    openFrame.setContainerId("container-1");
    openFrame.setHostname("broker.example");
    // These longs encode as AMQP uint, and channel max as ushort.
    openFrame.setMaxFrameSize(65536L);
    openFrame.setChannelMax(7);
    openFrame.setIdleTimeout(30000L);
    Open open = (Open) decode(openFrame.encode());
    assertEquals("container-1", open.getContainerId());
    assertEquals("broker.example", open.getHostname());
    assertEquals(UnsignedInteger.valueOf(65536), open.getMaxFrameSize());
    assertEquals(UnsignedShort.valueOf((short) 7), open.getChannelMax());
    assertEquals(UnsignedInteger.valueOf(30000), open.getIdleTimeOut());
    // An unset max frame size reads as 4294967295, the largest uint.
    assertEquals(4294967295L, new AmqpOpen().getMaxFrameSize());

    AmqpTarget target = new AmqpTarget();
    target.setAddress("queue-a");
    // Durable 1 is the AMQP configuration durability.
    target.setDurable(1L);
    AmqpAttach attachFrame = new AmqpAttach();
    attachFrame.setName("link-1");
    attachFrame.setHandle(3L);
    attachFrame.setReceiver(true);
    // Mode 1 is settled for the sender and second for the receiver, as the AMQP codes go.
    attachFrame.setSenderSettleMode(1);
    attachFrame.setReceiverSettleMode(1);
    attachFrame.setTarget(target);
    attachFrame.setInitialDeliveryCount(10L);
    // 1 << 40 is beyond uint, so max-message-size travels as ulong.
    attachFrame.setMaxMessageSize(1L << 40);
    Attach attach = (Attach) decode(attachFrame.encode());
    assertEquals("link-1", attach.getName());
    assertEquals(UnsignedInteger.valueOf(3), attach.getHandle());
    assertEquals(Role.RECEIVER, attach.getRole());
    assertEquals(SenderSettleMode.SETTLED, attach.getSndSettleMode());
    assertEquals(ReceiverSettleMode.SECOND, attach.getRcvSettleMode());
    // An unset source is encoded as null.
    assertNull(attach.getSource());
    assertEquals("queue-a", ((Target) attach.getTarget()).getAddress());
    assertEquals(TerminusDurability.CONFIGURATION, ((Target) attach.getTarget()).getDurable());
    assertEquals(UnsignedInteger.valueOf(10), attach.getInitialDeliveryCount());
    assertEquals(UnsignedLong.valueOf(1L << 40), attach.getMaxMessageSize());
    assertEquals(1L << 40, attachFrame.getMaxMessageSize());
    assertFalse(attachFrame.isSetSource());

    AmqpTransfer transferFrame = new AmqpTransfer();
    // The delivery id counts as unset until a setter gives it.
    assertFalse(transferFrame.isSetDeliveryId());
    transferFrame.setHandle(3L);
    transferFrame.setDeliveryId(9L);
    transferFrame.setDeliveryTag(new byte[] {1, 2});
    transferFrame.setSettled(true);
    Transfer transfer = (Transfer) decode(transferFrame.encode());
    assertEquals(UnsignedInteger.valueOf(3), transfer.getHandle());
    assertEquals(UnsignedInteger.valueOf(9), transfer.getDeliveryId());
    assertEquals(new Binary(new byte[] {1, 2}), transfer.getDeliveryTag());
    // Message format and batchable were never set, yet they decode as 0 and true.
    assertEquals(UnsignedInteger.ZERO, transfer.getMessageFormat());
    assertTrue(transfer.getSettled());
    assertTrue(transfer.getBatchable());
  }

  @Test
  void longStringsTakeTheWideForms() {
    String name = "n".repeat(300);
    AmqpOpen openFrame = new AmqpOpen();
    openFrame.setContainerId(name);
    byte[] bytes = openFrame.encode();
    // The descriptor fills bytes 0 to 9: 0x00, the ulong constructor and 8 bytes. A 300-char
    // container id pushes the field list past 255 bytes, so byte 10 is the list32 constructor
    // 0xd0.
    assertEquals(0xd0, bytes[10] & 0xff);
    assertEquals(name, ((Open) decode(bytes)).getContainerId());
  }

  @Test
  void creditAndWindowBlocking() {
    MessageLink link = new MessageLink();
    link.setLinkName("l1");
    link.setCredit(1L);
    assertTrue(link.isReady());
    // One send uses up a credit of 1, so the link blocks.
    link.recordSendAndUpdate();
    assertFalse(link.isReady());
    assertEquals("Operation would block. All credit for link 'l1' has been consumed.", link.describeBlock());
    link.setCredit(5L);
    // updateFlag returns true only when the link turns ready. A second call with nothing changed
    // returns false.
    assertTrue(link.updateFlag(0));
    assertFalse(link.updateFlag(0));

    MessageSession session = new MessageSession();
    session.setLabel("s1");
    session.setRemoteIncomingWindow(1L);
    link.setSession(session);
    session.addHandler(link);
    // The send moves the next outgoing id from 0 to 1 and uses the remote incoming window of 1.
    // That blocks the link though it has credit 5.
    session.recordSend();
    assertEquals(1L, session.getNextOutgoingId());
    assertFalse(link.isReady());
    assertEquals("Operation would block. The outgoing window for session 's1' has been consumed.",
        link.describeBlock());
    session.setRemoteIncomingWindow(4L);
    // Widening the window makes the link ready again.
    assertTrue(link.updateFlag(1));

    link.updateFlag(4);
    assertTrue(link.isSending());
    link.setState(1);
    assertFalse(link.updateFlag(5));
    assertTrue(link.isSending());
  }

  @Test
  void deliveryIdsHandlesAndCopies() {
    MessageSession session = new MessageSession();
    Delivery first = new Delivery();
    Delivery second = new Delivery();
    session.addItem(first);
    session.addItem(second);
    // Ids are handed out in order from 0, and removing id 0 does not renumber id 1.
    assertEquals(1L, second.getId());
    session.removeItemById(0L);
    assertNull(session.findItemById(0L));
    assertSame(second, session.findItemById(1L));

    MessageLink link = new MessageLink();
    link.setRemoteHandle(7L);
    link.setRemoteDeliveryCount(3L);
    session.addHandler(link);
    // Handlers are found by remote handle, 7 here, not by delivery count.
    assertSame(link, session.findHandlerById(7L));
    assertNull(session.findHandlerById(3L));

    link.setCredit(5L);
    MessageLink copy = new MessageLink();
    copy.copyFrom(link);
    // copyFrom carries the credit over. The test never set the outbound buffer size of 1024.
    assertEquals(5L, copy.getCredit());
    assertEquals(1024L, copy.getOutboundBufferSize());
  }
}
