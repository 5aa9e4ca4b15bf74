package unnamed;

/**
 * Error body of a failed call, read by ApiBase.ApiCall.toError
 */
public interface ErrorBody
{
  public String getError();

  /**
   * Typed as Object, so a reader must check its type before use.
   */
  public Object getErrors();
}
