/*
 * Final ProxyStubBase subclass that adds no members or behavior.
 */
package com.qq.proxy;

import proxy.lib.core.stub.base.ProxyStubBase;

public final class ProxyStub extends ProxyStubBase {
}
