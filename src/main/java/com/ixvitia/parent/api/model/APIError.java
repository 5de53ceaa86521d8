/*
 * Immutable failure code and text; ErrorInterceptor puts the HTTP status here, and onFailure puts
 * 0.
 */
package com.ixvitia.parent.api.model;

public class APIError {
    private final int errorCode;
    private final String message;

    public APIError(int errorCode, String message) {
        this.errorCode = errorCode;
        this.message = message;
    }

    public int getErrorCode() { return errorCode; }

    public String getMessage() { return message; }
}
