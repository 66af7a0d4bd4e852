package ZenraTor;

import java.util.UUID;

class IdGenerator {
  public static String randomHexId() {
    UUID uuid =  UUID.randomUUID();
    // Returns the whole UUID as 32 hex characters.
    return uuid.toString().replace("-", "");
  }
}
