package ZenraTor;

class LongStringType extends AsnDecoder {

  public LongStringType()
  {
    expectedTag = 160;
  }

}
