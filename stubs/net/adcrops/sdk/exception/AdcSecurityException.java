// Stand-in for the ad SDK's exception for a call made before setup.
package net.adcrops.sdk.exception;

public class AdcSecurityException extends Exception {
    public AdcSecurityException(String message) {
        super(message);
    }
}
