// Stand-in for the Audience Network ad SDK (com.facebook.ads): the error an ad reports.
package com.facebook.ads;

public class AdError {
}
