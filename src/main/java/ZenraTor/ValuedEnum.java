package ZenraTor;

public interface ValuedEnum
{
  public int getValue();
}
