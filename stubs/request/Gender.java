// Stand-in for the ad SDK's gender values (not served by any registry here).
package request;

public enum Gender {
    UNKNOWN,
    MALE,
    FEMALE
}
