/*
 * Callback that receives one long and one int value together.
 */
package ZenraTor;

interface LongIntCallback {
  void accept(long longValue, int intValue);
}
