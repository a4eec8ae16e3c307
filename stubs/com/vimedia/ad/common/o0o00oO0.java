// Stands in for the ad SDK's open result.
package com.vimedia.ad.common;

public enum o0o00oO0 {
    SUCCESS,
    FAIL
}
