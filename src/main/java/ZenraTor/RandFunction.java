/*
 * SQL function RAND returning a double in [0, 1) from a new java.util.Random. The generator is
 * seeded by the argument when one is given, or by the current millisecond time otherwise.
 */
package ZenraTor;

import java.util.Random;

public class RandFunction
  extends AbstractFunction
{
  public RandFunction()
  {
    super("RAND", java.sql.Types.DOUBLE, 0, 1);
  }
  
  @Override
  public Object evaluate(EvalContext context, Object[] args)
    throws Exception
  {
    checkArguments(args);
    
    if (args.length == 0) {
      return currentRandom();
    }
    // A new generator is built per call, so the same seed yields the same number each time.
    long seed = ValueConverters.toInt(args[0], 0);
    return randomFromSeed(seed);
  }
  
  @Override
  public boolean isDeterministic()
  {
    return false;
  }
  
  private double currentRandom()
  {
    long now = System.currentTimeMillis();
    return randomFromSeed(now);
  }
  
  private double randomFromSeed(long seed)
  {
    Random random = new Random(seed);
    return random.nextDouble();
  }
}
