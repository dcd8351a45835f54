// Stand-in for the Facebook Audience Network SDK (com.facebook.ads): any loaded ad.
package com.facebook.ads;

public interface Ad {
}
