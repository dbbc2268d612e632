/*
 * Implements PayPlatform on a billing helper built from the static publicKey, which must be set
 * before init. init starts setup and reports readiness or an error to Unity. pay launches a
 * purchase with request code 1001; once that succeeds, it passes the purchase to a second
 * billingClient call and reports success only if that result also passes. checkUnfinishedOrder
 * does the same for every purchase the helper returns. Failed results, and IllegalStateException
 * thrown during a call, go to PayManager.notifyError.
 */
package com.lansarel.business;

import android.content.Intent;

import com.a.a.a.a.d_2;
import com.a.a.a.a.e_2;
import com.a.a.a.a.f;
import com.a.a.a.a.g;
import com.unity3d.player.UnityPlayer;

public class PayPlatformGoogle extends PayPlatform {

    public static String publicKey;
    public static String SALT;

    private d_2 billingClient = null;

    @Override
    public void init(){
        billingClient=new d_2(UnityPlayer.currentActivity,publicKey);
        billingClient.a(new d_2.d_3() {
            @Override
            public void a(e_2 result) {
                // When result.b() is false, the text from result.a() is sent as the error;
                // otherwise Unity is told setup finished.
                if(result.b() == false){
                    PayManager.notifyError(result.a());
                }else{
                    PayManager.notifyInited();
                }
            }
        });
    }

    @Override
    public void checkUnfinishedOrder(){
        try {
            billingClient.a(new d_2.e_2() {
                @Override
                public void a(e_2 result, f inventory) {
                    if(result.b() == false){
                        PayManager.notifyError(result.a());
                    }else{
                        // Each id gives one purchase and one follow-up call, so two ids send up to
                        // two OnUnfinishedOrderChecked messages, and an empty inventory sends
                        // none.
                        for (String id : inventory.a()){
                            g purchase = inventory.a(id);
                            billingClient.a(purchase, new d_2.a_2() {
                                @Override
                                public void a(g purchase, e_2 result) {
                                    if(result.b() == false){
                                        PayManager.notifyError(result.a());
                                    }else{
                                        PayManager.notifyUnfinishedOrderChecked(purchase.b());
                                    }
                                }
                            });
                        }
                    }
                }
            });
        }catch (IllegalStateException e){
            // Only exceptions thrown while the call is made land here; failures reported later
            // arrive through the callbacks.
            e.printStackTrace();
            PayManager.notifyError(e.getLocalizedMessage());
        }
    }

    @Override
    public void pay( String pid ){
        try {
            // 1001 is the request code given to the purchase activity.
            billingClient.a(UnityPlayer.currentActivity, pid,1001, new d_2.c_2() {
                @Override
                public void a(e_2 result, g purchase) {
                    if(result.b() == false){
                        PayManager.notifyError(result.a());
                    }else{
                        billingClient.a(purchase, new d_2.a_2() {
                            @Override
                            public void a(g purchase, e_2 result) {
                                if(result.b() == false){
                                    PayManager.notifyError(result.a());
                                }else{
                                    PayManager.notifyPaySuccess(purchase.b());
                                }
                            }
                        });
                    }
                }
            },null);
        }catch (IllegalStateException e){
            e.printStackTrace();
            PayManager.notifyError(e.getLocalizedMessage());
        }
    }

    @Override
    public void handleActivityResult(int request_id, int result_id, Intent data){

        super.handleActivityResult(request_id, result_id, data);
        // Every activity result is handed to the helper, not only results with code 1001.
        billingClient.a(request_id,result_id,data);
    }

    @Override
    public void clean(){

        super.clean();

        if(billingClient != null)
        {
            billingClient.a();
        }
        // Set to null after release so that a second clean skips the release call.
        billingClient = null;
    }
}
