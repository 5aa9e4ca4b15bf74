/*
 * Callback specialization whose error type is fixed to ErrorInfo, leaving only the result type
 * open.
 */
package unnamed;

public interface TypedCallback<T> extends Callback<T, ErrorInfo> {
}
