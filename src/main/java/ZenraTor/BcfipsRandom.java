/*
 * Supplies random bytes from two lazily created SecureRandom instances from the BCFIPS provider,
 * one for "NONCEANDIV" and one for "DEFAULT", held in static fields. The static helpers and
 * fillBytes share these instances, so whichever caller reaches one first creates it. fillBytes
 * sends every algorithm name other than NONCEANDIV to the default instance.
 */
package ZenraTor;

import java.security.SecureRandom;

class BcfipsRandom extends RandomBase
{
  private byte[] seed;
  private String algorithm;

  private static SecureRandom defaultRandom;
  private static SecureRandom nonceRandom;

  public static byte[] nonceRandomBytes (int nLength)
  {
    if (BcfipsRandom.nonceRandom == null)
    {
      BcfipsRandom.nonceRandom = BcfipsRandom.getRandomInstance("NONCEANDIV");
    }
    byte[] result = new byte[nLength];
    nonceRandom.nextBytes(result);
    return result;
  }

  public static byte[] defaultRandomBytes (int nLength)
  {
    if (BcfipsRandom.defaultRandom == null)
    {
      BcfipsRandom.defaultRandom = BcfipsRandom.getRandomInstance("DEFAULT");
    }
    byte[] result = new byte[nLength];
    defaultRandom.nextBytes(result);
    return result;
  }

  public BcfipsRandom (String algorithm)
  {
    seed = null;
    // Upper-casing lets fillBytes match "nonceandiv" written in any case.
    this.algorithm = algorithm.toUpperCase();
  }

  public BcfipsRandom (String algorithm, byte[] seed)
  {
    this.seed = null;
    this.algorithm = algorithm.toUpperCase();
    this.seed = seed;
  }

  @Override
  public void fillBytes (byte[] buffer)
  {
    SecureRandom random;

    if (algorithm.equals("NONCEANDIV"))
    {
      if (BcfipsRandom.nonceRandom == null)
      {
        BcfipsRandom.nonceRandom = BcfipsRandom.getRandomInstance("NONCEANDIV");
      }

      random = nonceRandom;
    }
    else
    {
      if (BcfipsRandom.defaultRandom == null)
      {
        BcfipsRandom.defaultRandom = BcfipsRandom.getRandomInstance("DEFAULT");
        // The seed is applied only when this call creates the shared default instance; if
        // defaultRandomBytes or another object created it earlier, this seed is never used.
        if (seed != null && seed.length > 0)
        {
          defaultRandom.setSeed(seed);
        }
      }

      random = defaultRandom;
    }

    random.nextBytes(buffer);
  }

  private static SecureRandom getRandomInstance (String algorithm)
  {
    try
    {
      return SecureRandom.getInstance(algorithm, "BCFIPS");
    }
    catch (Exception ex)
    {
      throw new CryptoException2(ex.getMessage());
    }
  }
}
