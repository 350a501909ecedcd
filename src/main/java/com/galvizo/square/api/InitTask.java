/*
 * Runs SDK setup on the shared ConvMobiSDK.context and then has the four preference singletons
 * cache device and network data. Only after that does it call onSetupFinished.
 */
package com.galvizo.square.api;

import com.galvizo.square.prefs.DevicePrefs;
import com.galvizo.square.prefs.ImeiPrefs;
import com.galvizo.square.prefs.NetworkPrefs;
import com.galvizo.square.prefs.NetworkPrefs2;

class InitTask implements Runnable {
    public void run() {
        ConvMobiSDK.setup(ConvMobiSDK.context);
        
        //cache phone's info
        NetworkPrefs.getInstance(ConvMobiSDK.context).cacheInfo();
        NetworkPrefs2.getInstance(ConvMobiSDK.context).cacheInfo();
        DevicePrefs.getInstance(ConvMobiSDK.context).cacheInfo();
        ImeiPrefs.getInstance(ConvMobiSDK.context).cacheInfo();
        ConvMobiSDK.onSetupFinished();
    }
}
