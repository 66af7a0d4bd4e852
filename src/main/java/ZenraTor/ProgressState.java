package ZenraTor;

/**
 * Progress states with their numeric codes.
 */
public enum ProgressState implements  ValuedEnum {

  /**
   * The operation is still in progress.
   */
  IN_PROGRESS (0),
  /**
   * The operation has completed.
   */
  COMPLETE  (1),
  /**
   * No progress data is available.
   */
  NOT_AVAILABLE (2);

  private final int code;

  
  
  ProgressState(int code) {
    this.code = code;
  }

  @Override
  public int getValue(){
    return code;
  }

  public static ProgressState fromCode(int code){
    switch(code){
      case 0:
        return IN_PROGRESS;
      case 1:
        return COMPLETE;
      case 2:
        return NOT_AVAILABLE;
    }
    // Unknown codes yield null rather than throwing, so callers must check the result.
    return null;
  }
}
