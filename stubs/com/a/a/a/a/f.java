// Stands in for the billing helper's inventory f (com.a.a.a.a): the owned purchases when it was read.
package com.a.a.a.a;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class f {
    private final List<String> productIds;

    f(Collection<String> productIds) {
        this.productIds = new ArrayList<>(productIds);
    }

    public List<String> a() {
        return productIds;
    }

    public g a(String productId) {
        return productIds.contains(productId) ? new g(productId) : null;
    }
}
