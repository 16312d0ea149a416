// Stand-in for the ad-mediation SDK's download-confirm info (an ad service, not rebuilt).
package com.brilano.sdk.core.api;

public class ATNetworkConfirmInfo {
}
