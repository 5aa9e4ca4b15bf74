package unnamed;

/**
 * Error of a call answered with a non-2xx status
 */
public class ApiException extends Exception
{
  /**
   * The HTTP status of the answer. errors is null when the two-argument constructor was used.
   */
  public int code;
  public Object errors;

  public ApiException(String message, int code)
  {
    this(message, code, null);
  }

  public ApiException(String message, int code, Object errors)
  {
    super(message);
    this.code = code;
    this.errors = errors;
  }

  public int getCode()
  {
    return code;
  }

  public Object getErrors()
  {
    return errors;
  }
}
