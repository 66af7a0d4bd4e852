package ZenraTor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class SessionSupportTest {

  @Test
  void sessionOptionsClone() throws Exception {
    SessionOptions options = new SessionOptions();
    options.setHost("impala.example");
    options.setFetchSize(500);
    // clone returns Object, hence the cast. The copy keeps the host and the fetch size.
    SessionOptions copy = (SessionOptions) options.clone();
    assertNotSame(options, copy);
    assertEquals("impala.example", copy.getHost());
    assertEquals(500, copy.getFetchSize());
  }

  @Test
  void throttleAnswersTrueFromAKeysFifthHit() {
    RequestThrottle throttle = new RequestThrottle();
    // Hits one to four on a key answer false.
    for (int hit = 1; hit < 5; hit++) {
      assertFalse(throttle.tryAcquire("10.0.0.7"));
    }
    assertTrue(throttle.tryAcquire("10.0.0.7"));
    // A new key starts its own count.
    assertFalse(throttle.tryAcquire("10.0.0.8"));
  }

  @Test
  void tokenStoreRoutes() throws Exception {
    TokenStoreFactory factory = new TokenStoreFactory();
    SessionContext props = new SessionContext("");
    TokenStore memory = factory.resolveTokenStore(props, "oauth", "memory://a");
    // The same URI gives back the same store, and another URI gives a new one.
    assertSame(memory, factory.resolveTokenStore(props, "oauth", "memory://a"));
    assertNotSame(memory, factory.resolveTokenStore(props, "oauth", "memory://b"));
    // An empty URI yields no store.
    assertNull(factory.resolveTokenStore(props, "oauth", ""));
    DriverException e = assertThrows(DriverException.class,
        () -> factory.resolveTokenStore(props, "oauth", "externalToken://vault"));
    assertEquals("externalToken:// indicates external token store, but none was configured", e.getMessage());
    // A value with no known scheme is taken as a file.
    assertInstanceOf(FileTokenStore.class, factory.resolveTokenStore(props, "oauth", "tokens.json"));
  }
}
