package ZenraTor;

/**
 * The channel a RecordHeader belongs to.
 */
interface RecordPort
{
  void setPlain(boolean plain);

  int getState();

  void setState(int state);
}
