package ZenraTor;

class SimpleHolder extends AsnDecoder {}
