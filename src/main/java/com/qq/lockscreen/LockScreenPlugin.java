/*
 * Final BaseLockStub subclass that adds no members of its own.
 */
package com.qq.lockscreen;

public final class LockScreenPlugin extends com.tz.gg.zz.lock.stub.BaseLockStub {
}
