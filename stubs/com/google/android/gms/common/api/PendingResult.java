// Stand-in for Google Play services' PendingResult: the stand-in APIs answer at once, so await returns.
package com.google.android.gms.common.api;

public class PendingResult<R> {
    private final R result;

    public PendingResult(R result) {
        this.result = result;
    }

    public R await() {
        return result;
    }
}
