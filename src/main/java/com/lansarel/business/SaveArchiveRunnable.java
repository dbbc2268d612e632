/*
 * Carries save text into a UI-thread task that saves only if ServiceManager.service exists.
 */
package com.lansarel.business;

class SaveArchiveRunnable implements Runnable{
    String data;

    @Override
    public void run() {
        if(ServiceManager.service != null)
        {
            ServiceManager.service.saveArchive(data);
        }
    }
}
