/*
 * Ad network contract: init, requestVideo and showVideo are required, while clean and activity
 * results default to doing nothing.
 */
package com.lansarel.business;

import android.content.Intent;

public abstract class AdPlatform {

    public abstract void init();
    public abstract void requestVideo();
    public abstract void showVideo();
    public void clean(){}
    public boolean isVideoAvailable() {return true;}
    public void handleActivityResult(int request_id, int result_code,Intent Data){}
}
