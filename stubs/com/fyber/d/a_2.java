/* Stand-in for the Fyber SDK virtual-currency error (com.fyber.d.a_2): a() is its text. */
package com.fyber.d;

public class a_2 {
    private final String text;

    public a_2(String text) {
        this.text = text;
    }

    public String a() {
        return text;
    }
}
