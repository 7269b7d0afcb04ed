/*
 * A two-argument function object, shared through the CREATE_SEGMENT singleton, that builds a new
 * PermitSegment from a boxed numeric index and the previous segment.
 */
package unnamed;

public final class CreateSegmentFunction extends ReferenceFunction implements TwoArgFunction {
    public static final CreateSegmentFunction CREATE_SEGMENT = new CreateSegmentFunction(2, SemaphoreFunctions.class, "createSegment", "createSegment(JLkotlinx/coroutines/sync/SemaphoreSegment;)Lkotlinx/coroutines/sync/SemaphoreSegment;", 1);

    @Override
    public final Object invoke(Object index, Object previous) {
        // Any Number works as the index because only its long value is used.
        long longValue = ((Number) index).longValue();
        PermitSegment previousSegment = (PermitSegment) previous;
        int segmentSize = SemaphoreFunctions.segmentSize;
        // The segment is always built with 0 as its third constructor argument.
        return new PermitSegment(longValue, previousSegment, 0);
    }

    public CreateSegmentFunction(int arity, Class owner, String name, String signature, int flags) {
        super(arity, owner, name, signature, flags);
    }
}
