// Stand-in for the Brightcove player SDK (not served by any reachable registry).
package com.brightcove.player.edge;

public class CatalogError {
    private final String message;
    private final String errorCode;
    private final String errorSubcode;

    public CatalogError(String message, String errorCode, String errorSubcode) {
        this.message = message;
        this.errorCode = errorCode;
        this.errorSubcode = errorSubcode;
    }

    public String getMessage() {
        return message;
    }

    public String getCatalogErrorCode() {
        return errorCode;
    }

    public String getCatalogErrorSubcode() {
        return errorSubcode;
    }

    @Override
    public String toString() {
        return "CatalogErr{message=" + message + ", error_code=" + errorCode + ", error_subcode=" + errorSubcode + "}";
    }
}
