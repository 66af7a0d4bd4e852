/*
 * A codec that differs from BaseCodec only in setting the expected tag to 160.
 */
package ZenraTor;

class LongStringType extends BaseCodec {

  public LongStringType()
  {
    expectedTag = 160;
  }

}
