/*
 * Stand-in for Facebook Audience Network's Ad: the type its callbacks hand back.
 */
package com.facebook.ads;

public interface Ad {
}
