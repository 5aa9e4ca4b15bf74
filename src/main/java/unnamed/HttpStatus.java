package unnamed;

/**
 * HTTP status of a response, named for error messages
 */
public enum HttpStatus
{
  BAD_REQUEST(400), UNAUTHORIZED(401), FORBIDDEN(403), NOT_FOUND(404), INTERNAL_SERVER_ERROR(500),
  SERVICE_UNAVAILABLE(503), UNKNOWN(0);

  public final int code;

  HttpStatus(int code)
  {
    this.code = code;
  }

  /**
   * Linear search over the values. Any code not listed, such as 502, gives UNKNOWN, and so does 0.
   */
  public static HttpStatus fromCode(int code)
  {
    for (HttpStatus status : values())
    {
      if (status.code == code) return status;
    }
    return UNKNOWN;
  }
}
