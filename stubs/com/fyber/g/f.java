/* Stand-in for the Fyber SDK request error (com.fyber.g.f): a() is its text. */
package com.fyber.g;

public class f {
    private final String text;

    f(String text) {
        this.text = text;
    }

    public String a() {
        return text;
    }
}
