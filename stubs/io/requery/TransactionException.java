// Stand-in for requery's io.requery.TransactionException (requery is not served by the reachable registry).
package io.requery;

public class TransactionException extends RuntimeException {
    public TransactionException(Throwable cause) {
        super(cause);
    }
}
