/*
 * Wraps a Source; isEmpty always reports false, whatever source was passed, including null.
 */
package unnamed;

public final class ValueHolder implements SourceHolder {

    public final Source source;

    public ValueHolder(Source source) {
        this.source = source;
    }

    @Override
    public final boolean isEmpty() {
        return false;
    }

    @Override
    public final Source getSource() {
        return this.source;
    }
}
