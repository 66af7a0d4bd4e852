package ZenraTor;

/**
 * Passes the Checkable calls on to the wrapped object when it implements
 * Checkable, and answers false otherwise.
 */
class DelegatingWrapper extends TelemetryTask implements Checkable {

	protected DelegatingWrapper(QueryContext stmt, ResultSetReader dt, OemKeyHandler sb) {
		super(stmt, dt, sb);
	}

  @Override
  public boolean check() throws Exception{

    // A delegate that is not Checkable, including a null one, makes both checks report false.
    if (delegate instanceof Checkable) {
      return ((Checkable)delegate).check();
    }

    return false;
  }

  @Override
  public boolean isValid(){

    if (delegate instanceof Checkable) {
      return ((Checkable)delegate).isValid();
    }

    return false;
  }

}
