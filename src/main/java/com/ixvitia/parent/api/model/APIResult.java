/*
 * Envelope of every API reply, filled only by reflective deserialization; absent fields stay false
 * or null.
 */
package com.ixvitia.parent.api.model;

public class APIResult<T> {
    private boolean success;
    private T data;
    private APIError error;

    public boolean isSuccess() { return success; }

    public T getData() { return data; }

    public APIError getError() { return error; }
}
