/*
 * Final BaseLockStub subclass that adds no members of its own.
 */
package com.qq.lockservice;

public final class LockServiceStub extends com.tz.gg.zz.lock.stub.BaseLockStub {
}
