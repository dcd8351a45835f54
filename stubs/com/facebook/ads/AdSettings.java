// Stand-in for the Facebook Audience Network SDK (com.facebook.ads): test device registration,
// which the placeholder ads do not need.
package com.facebook.ads;

public class AdSettings {
    public static void addTestDevice(String deviceHash) {
    }
}
