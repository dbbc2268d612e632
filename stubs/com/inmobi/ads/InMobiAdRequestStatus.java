/* Stand-in for InMobi's ad request status. */
package com.inmobi.ads;

public class InMobiAdRequestStatus {
    public enum StatusCode { NO_ERROR, NETWORK_UNREACHABLE, NO_FILL, REQUEST_TIMED_OUT, SERVER_ERROR, INTERNAL_ERROR }

    private final StatusCode code;

    public InMobiAdRequestStatus(StatusCode code) {
        this.code = code;
    }

    public StatusCode getStatusCode() {
        return code;
    }

    public String getMessage() {
        return "Request ended with " + code;
    }
}
