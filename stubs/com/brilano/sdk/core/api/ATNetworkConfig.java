// Stand-in for the ad-mediation SDK's network config (an ad service, not rebuilt).
package com.brilano.sdk.core.api;

public class ATNetworkConfig {
}
