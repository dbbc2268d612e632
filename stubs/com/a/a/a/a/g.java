// Stands in for the billing helper's purchase g (com.a.a.a.a): b() is the product id.
package com.a.a.a.a;

public class g {
    private final String productId;

    g(String productId) {
        this.productId = productId;
    }

    public String b() {
        return productId;
    }
}
