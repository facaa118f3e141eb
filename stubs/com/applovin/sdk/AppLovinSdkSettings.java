// Stand-in for the AppLovin ad SDK, an ad service that is not rebuilt here: only what the app calls.
package com.applovin.sdk;

import java.util.List;

public class AppLovinSdkSettings {
    public void setVerboseLogging(boolean verbose) {}

    public void setTestDeviceAdvertisingIds(List<String> ids) {}
}
