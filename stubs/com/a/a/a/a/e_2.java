// Stands in for the billing helper's result e_2 (com.a.a.a.a): a() the message, b() success.
package com.a.a.a.a;

public class e_2 {
    private final String message;
    private final boolean success;

    e_2(String message, boolean success) {
        this.message = message;
        this.success = success;
    }

    public String a() {
        return message;
    }

    public boolean b() {
        return success;
    }
}
