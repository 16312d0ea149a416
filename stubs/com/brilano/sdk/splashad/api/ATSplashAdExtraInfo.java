// Stand-in for the ad-mediation SDK's splash dismiss info (an ad service, not rebuilt).
package com.brilano.sdk.splashad.api;

public class ATSplashAdExtraInfo {
}
