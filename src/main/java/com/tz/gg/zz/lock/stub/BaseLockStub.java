package com.tz.gg.zz.lock.stub;

/**
 * Base of the lock-screen stubs; declares no members.
 */
public class BaseLockStub {
}
