/*
 * UI-thread task that opens the save picker only when ServiceManager.service exists.
 */
package com.lansarel.business;

class SelectArchiveRunnable implements Runnable {
    @Override
    public void run() {
        if(ServiceManager.service != null)
        {
            ServiceManager.service.selectArchive();
        }
    }
}
