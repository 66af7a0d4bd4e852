package ZenraTor;

import java.util.UUID;

class IdGenerator {
  public static String randomHexId() {
    UUID uuid =  UUID.randomUUID();
    // Returns only the 32-bit hash of the UUID as hex, at most 8 characters, so distinct UUIDs can
    // give the same id.
    return Integer.toHexString(uuid.hashCode());
  }
}
