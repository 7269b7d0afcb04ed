/*
 * Concrete Fallback subclass that adds no fields or behavior.
 */
package unnamed;

public final class DefaultFallback extends Fallback {
}
