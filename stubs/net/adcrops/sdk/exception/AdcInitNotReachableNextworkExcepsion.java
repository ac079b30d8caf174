// Stand-in for the ad SDK's exception for a device with no connected network.
package net.adcrops.sdk.exception;

public class AdcInitNotReachableNextworkExcepsion extends Exception {
    public AdcInitNotReachableNextworkExcepsion(String message) {
        super(message);
    }
}
