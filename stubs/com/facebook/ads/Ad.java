// Stand-in for the Audience Network ad SDK (com.facebook.ads): no network and no ad content.
package com.facebook.ads;

public interface Ad {
}
