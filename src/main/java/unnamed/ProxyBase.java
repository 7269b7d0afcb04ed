/*
 * Concrete subclass of AbstractProxy that declares no members of its own.
 */
package unnamed;

public final class ProxyBase extends AbstractProxy {
}
