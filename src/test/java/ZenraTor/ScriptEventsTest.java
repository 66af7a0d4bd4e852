package ZenraTor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.EventQueue;
import java.awt.Toolkit;
import java.awt.event.InvocationEvent;
import java.io.ByteArrayOutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ScriptEventsTest {

  @TempDir
  Path dir;

  private TagNode tag(String name, String... attributes) {
    TagNode tag = new TagNode(new ScriptSource("page.rsb", dir.toString()), name);
    for (int i = 0; i < attributes.length; i += 2) {
      tag.attributes.add(new XmlAttribute(attributes[i], attributes[i + 1]));
    }
    return tag;
  }

  private RenderTag render(String... attributes) throws ScriptException {
    return new RenderTag(tag("rsb:render", attributes));
  }

  private TagNode child(Object handler) {
    TagNode child = tag("rsb:catch");
    child.handler = handler;
    return child;
  }

  private Script text(String source) {
    ScriptSource script = new ScriptSource(null);
    script.loadSource(dir.toString(), null, source, null, null);
    return script;
  }

  @Test
  void rendersIntoAnItemAttributeAndAFile() throws Exception {
    Files.writeString(dir.resolve("order.rsb"), "Order [_input.id]\n");
    ScriptContext context = new ScriptContext(new ByteArrayOutputStream());
    context.getItem("order").putValue("id", "7");
    render("template", "order.rsb", "input", "order", "to", "result.text").execute(context);
    assertEquals("Order 7\n", context.getItem("result").getValue("text"));

    render("template", "order.rsb", "in", "order", "saveas", "out.txt").execute(context);
    assertEquals("Order 7\n", Files.readString(dir.resolve("out.txt")));
    assertTrue(context.shared.scriptStack.isEmpty());
  }

  @Test
  void onErrorClearDropsThePartialOutput() throws Exception {
    Files.writeString(dir.resolve("broken.rsb"), "before\n[_input.missing]\n");
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    ScriptContext context = new ScriptContext(out);
    DriverException error = assertThrows(DriverException.class, () -> render("template", "broken.rsb").execute(context));
    assertEquals("rsb:evaluation", error.getCode());
    assertEquals("before\n", out.toString());

    out.reset();
    assertThrows(DriverException.class, () -> render("template", "broken.rsb", "onerror", "clear").execute(context));
    assertEquals("", out.toString());
    Files.writeString(dir.resolve("ok.rsb"), "fine\n");
    render("template", "ok.rsb", "onerror", "Clear").execute(context);
    assertEquals("fine\n", out.toString());
  }

  @Test
  void catchHandlesTheErrorAndFinallyRuns() throws Exception {
    Files.writeString(dir.resolve("broken.rsb"), "before\n[_input.missing]\n");
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    ScriptContext context = new ScriptContext(out);
    RenderTag caught = render("template", "broken.rsb", "onerror", "clear");
    caught.addChild(child(new CatchBlock("rsb:evaluation", text("caught\n"))));
    caught.addChild(child(new FinallyBlock(text("done\n"))));
    caught.execute(context);
    assertEquals("caught\ndone\n", out.toString());

    out.reset();
    RenderTag other = render("template", "broken.rsb", "onerror", "clear");
    other.addChild(child(new CatchBlock("rsb:parse", text("no\n"))));
    other.addChild(child(new FinallyBlock(text("done\n"))));
    assertEquals("rsb:evaluation", assertThrows(DriverException.class, () -> other.execute(context)).getCode());
    assertEquals("done\n", out.toString());
  }

  @Test
  void renderRefusals() throws Exception {
    ScriptContext context = new ScriptContext(new ByteArrayOutputStream());
    assertEquals("The file 'nope.rsb' does not exist.",
        assertThrows(DriverException.class, () -> render("template", "nope.rsb").execute(context)).getMessage());
    assertEquals("The parameter template must be specified.",
        assertThrows(ScriptException.class, () -> render("onerror", "clear")).getMessage());
    assertEquals("Unknown keyword parameter bogus.",
        assertThrows(ScriptException.class, () -> render("template", "ok.rsb", "bogus", "1")).getMessage());
    render("template", "ok.rsb", "RunLocal", "false");

    Files.writeString(dir.resolve("ok.rsb"), "x");
    for (int i = 0; i < 201; i++) {
      context.shared.scriptStack.push("outer.rsb");
    }
    assertEquals("Unable to render template because scripts circular references.",
        assertThrows(ScriptException.class, () -> render("template", "ok.rsb").execute(context)).getMessage());
  }

  @Test
  void equalsChecksItsAttributes() throws Exception {
    AttributeComparison equals = new AttributeComparison(tag("rsb:equals", "attr", "a", "value", "1", "case", "Ignore"));
    assertEquals("rsb:equals", equals.getName());
    assertEquals("equalsignorecase", equals.comparisonName);
    assertEquals("equals", new AttributeComparison(tag("equals", "value", "1", "attr", "a")).comparisonName);
    assertEquals("Unknown attribute size.",
        assertThrows(ScriptException.class, () -> new AttributeComparison(tag("equals", "attr", "a", "size", "1"))).getMessage());
    assertEquals("Attribute 'attr' and 'value' must be specified for equals.",
        assertThrows(ScriptException.class, () -> new AttributeComparison(tag("equals", "attr", "a"))).getMessage());
  }

  @Test
  void resolverGivesOneValueOrAnError() throws Exception {
    AttributeValueResolver resolver = new AttributeValueResolver();
    String[] attrs = { "a" };
    assertEquals("x", resolver.resolve(new String[] { "x" }, attrs));
    assertTrue(assertThrows(DriverException.class, () -> resolver.resolve(new String[] { "x", "y" }, attrs))
        .getMessage().startsWith("An array was accessed as a value."));
    assertEquals("The value of the attribute could not be accessed: The attribute does not exist.",
        assertThrows(DriverException.class, () -> resolver.resolve(new String[] { null }, attrs)).getMessage());
  }

  @Test
  void threeEventsArriveInOrderOnTheDispatcherThread() throws Exception {
    List<String> names = Collections.synchronizedList(new ArrayList<>());
    List<Thread> threads = Collections.synchronizedList(new ArrayList<>());
    CountDownLatch done = new CountDownLatch(3);
    Item owner = new Item("row");
    EventDispatcher dispatcher = new EventDispatcher(new EventHost((event, scope) -> {
      names.add(event + (((EventTask) scope).owner == owner ? "" : "?"));
      threads.add(Thread.currentThread());
      done.countDown();
    }));
    dispatcher.fire("first", owner, null);
    dispatcher.fire("second", owner, null);
    dispatcher.fire("third", owner, null);
    assertTrue(done.await(10, TimeUnit.SECONDS));
    dispatcher.stop();
    assertEquals(List.of("first", "second", "third"), names);
    assertTrue(threads.get(0).isDaemon());
    assertNotSame(Thread.currentThread(), threads.get(0));
  }

  @Test
  void nestedPumpRunsAPostedEventInsideTheSecondPump() throws Exception {
    System.setProperty("java.awt.headless", "true");
    EventHost host = new EventHost(null);
    boolean[] ran = new boolean[2];
    EventQueue.invokeAndWait(() -> {
      AwtEventPump.pumpEvents(host);
      assertTrue(AwtEventPump.eventQueue instanceof DispatchQueue);
      Toolkit.getDefaultToolkit().getSystemEventQueue().postEvent(new InvocationEvent(this, () -> ran[0] = true));
      assertFalse(ran[0]);
      AwtEventPump.pumpEvents(host);
      ran[1] = ran[0];
    });
    assertTrue(ran[1]);
  }
}
