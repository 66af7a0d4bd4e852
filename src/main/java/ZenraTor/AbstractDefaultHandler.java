package ZenraTor;

/**
 * This class provides a default implementation of {@code ProcessingHandler} that performs no processing. Any class
 * that is implementing {@code ProcessingHandler} and does not require every method defined in the
 * {@code ProcessingHandler} interface can extend the {@code AbstractDefaultHandler}.
 */
public abstract class AbstractDefaultHandler implements ProcessingHandler
{
  //------------------------------------------------> CONSTRUCTORS
  // The class is not intended for instantiation.
  protected AbstractDefaultHandler() {}

  //------------------------------------------------> PUBLIC METHODS
  @Override
  public Object prepare( HandlerContext i_context,
                   final HandlerRegistration i_registration )
      throws Exception
    {
    // Every default returns null or false, so a subclass relying on these must handle those
    // values.
    return null;
    }

  @Override
  public ProcessingMode getProcessingMode( HandlerContext i_context )
      throws Exception
    {
    return null;
    }

  @Override
  public GenerationResult generate( HandlerContext i_context )
      throws Exception
    {
    return null;
    }

  @Override
  public boolean isActive() throws Exception {
    // Handlers are inactive unless a subclass overrides this method.
    return false;
  }
}
