/*
 * Final BaseLockStub subclass that adds no members of its own.
 */
package com.qq.lockactivity;

public final class LockActivityStub extends com.tz.gg.zz.lock.stub.BaseLockStub {
}
