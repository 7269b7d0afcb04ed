package unnamed;

/**
 * Carries the screen that asked for work done elsewhere, so results can be handed back to it.
 */
public final class HelperHolder {
    public final Object owner;

    public HelperHolder(Object owner) {
        this.owner = owner;
    }
}
