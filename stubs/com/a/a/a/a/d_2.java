// Stands in for the in-app billing helper d_2 (com.a.a.a.a) that PayPlatformGoogle drives. It answers
// unpaid: only a test's own markPaid call makes a product paid; it stays owned until consumed.
package com.a.a.a.a;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.LinkedHashSet;
import java.util.Set;

public class d_2 {
    public interface a_2 { void a(g purchase, com.a.a.a.a.e_2 result); }
    public interface c_2 { void a(com.a.a.a.a.e_2 result, g purchase); }
    public interface d_3 { void a(com.a.a.a.a.e_2 result); }
    public interface e_2 { void a(com.a.a.a.a.e_2 result, f inventory); }

    private static final Set<String> owned = new LinkedHashSet<>();
    private final String publicKey;
    private boolean setUp, disposed;
    private int requestCode;
    private String productId;
    private c_2 purchaseListener;

    public d_2(Context context, String publicKey) {
        this.publicKey = publicKey;
    }

    public static void markPaid(String productId) {
        owned.add(productId);
    }

    public void a(d_3 listener) {
        if (disposed) throw new IllegalStateException("Billing helper was disposed of.");
        setUp = publicKey != null && !publicKey.isEmpty();
        listener.a(new com.a.a.a.a.e_2(setUp ? "Set up." : "No public key to check purchases with.", setUp));
    }

    private void checkSetUp() {
        if (!setUp) throw new IllegalStateException("Billing helper is not set up.");
    }

    public void a(Activity activity, String productId, int requestCode, c_2 listener, String payload) {
        checkSetUp();
        this.productId = productId;
        this.requestCode = requestCode;
        purchaseListener = listener;
        activity.startActivityForResult(new Intent("com.a.a.a.a.BUY").putExtra("productId", productId), requestCode);
    }

    // The buy screen's result: the purchase goes through if it returned OK and the product is paid.
    public void a(int requestCode, int resultCode, Intent data) {
        if (purchaseListener == null || requestCode != this.requestCode) return;
        c_2 listener = purchaseListener;
        purchaseListener = null;
        boolean paid = resultCode == Activity.RESULT_OK && owned.contains(productId);
        listener.a(new com.a.a.a.a.e_2(paid ? "Purchased." : productId + " is not paid.", paid), paid ? new g(productId) : null);
    }

    // The inventory cannot be read while a purchase awaits its result.
    public void a(e_2 listener) {
        checkSetUp();
        boolean free = purchaseListener == null;
        listener.a(new com.a.a.a.a.e_2(free ? "Inventory read." : "A purchase awaits its result.", free), free ? new f(owned) : null);
    }

    public void a(g purchase, a_2 listener) {
        checkSetUp();
        boolean consumed = owned.remove(purchase.b());
        listener.a(purchase, new com.a.a.a.a.e_2(consumed ? "Consumed." : purchase.b() + " is not owned.", consumed));
    }

    public void a() {
        setUp = false;
        disposed = true;
        purchaseListener = null;
    }
}
