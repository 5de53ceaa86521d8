/*
 * Write-only request body: the setters fill the fields, and only reflective serialization reads
 * them when the body is posted to technical-support.
 */
package com.ixvitia.parent.models.requests;

public class TechnicalSupportRequest {
    private String subject;
    private String messages;
    private String deviceInfo;

    public void setSubject(String subject) { this.subject = subject; }

    public void setMessages(String messages) { this.messages = messages; }

    public void setDeviceInfo(String deviceInfo) { this.deviceInfo = deviceInfo; }
}
