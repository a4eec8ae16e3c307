// Stand-in for the proxy library's stub base class: a plain class with no members.
package proxy.lib.core.stub.base;

public class ProxyStubBase {
}
