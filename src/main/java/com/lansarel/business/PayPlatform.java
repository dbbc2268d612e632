/*
 * Payment backend contract: init, pay and checkUnfinishedOrder are required, while clean and
 * activity-result handling default to doing nothing.
 */
package com.lansarel.business;

import android.content.Intent;

public abstract class PayPlatform {

    public abstract void init();
    public abstract void pay( String pid );
    public abstract void checkUnfinishedOrder();
    public void clean(){}
    public void handleActivityResult(int request_id, int result_id, Intent data){}
}
