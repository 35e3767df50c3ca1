// Stand-in for the ad SDK's request error codes (not served by any registry here).
package request;

public enum ErrorCode {
    INVALID_REQUEST,
    NO_FILL,
    NETWORK_ERROR,
    INTERNAL_ERROR
}
