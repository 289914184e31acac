// Stand-in for the ad network SDK's splash eye ad type (not served by any registry).
package com.anythink.splashad.api;

public interface IATSplashEyeAd {
}
