/* Stand-in for the Fyber SDK virtual-currency answer (com.fyber.d.b_2): a() is the amount. */
package com.fyber.d;

public class b_2 {
    private final double amount;

    public b_2(double amount) {
        this.amount = amount;
    }

    public double a() {
        return amount;
    }
}
