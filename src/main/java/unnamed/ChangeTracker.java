/*
 * Turns per-index timestamps into per-index change codes. collectChanges checks whether each
 * timestamp is positive, compares that with the state remembered from the previous pass, and
 * writes the results into one shared buffer. It only runs while host changes are pending and the
 * result has not been consumed.
 */
package unnamed;

import java.util.Arrays;

/**
 * Um objeto leve de tamanho constante usado para rastrear mudanças nos elementos
 * indexados de uma matriz.
 */
public final class ChangeTracker {

    public final long[] mTimeStamps;
    public final boolean[] mPreviousStates;
    public final int[] mStatesBuffer;

    public boolean mConsumed;
    public boolean mPendingHostChanges;

    public ChangeTracker(int length) {
        mTimeStamps = new long[length];
        mPreviousStates = new boolean[length];
        mStatesBuffer = new int[length];

        Arrays.fill(mTimeStamps, 0L);
        Arrays.fill(mPreviousStates, false);
    }

    public final int[] collectChanges() {
        synchronized (this) {
            if (!mPendingHostChanges || mConsumed){
                return null;
            }

            for(int i = 0, length = mTimeStamps.length; i < length; i++) {
                final boolean stateChanged = mTimeStamps[i] > 0L;

                // Example: mTimeStamps[i]=5 with mPreviousStates[i] false writes 1 and remembers
                // true; a later pass with 0 writes 2; an unchanged state writes 0.
                if(stateChanged != mPreviousStates[i]) {
                    mStatesBuffer[i] = stateChanged ? 1 : 2;
                } else {
                    mStatesBuffer[i] = 0;
                }
                mPreviousStates[i] = stateChanged;
            }
            // Later calls return null while mConsumed stays true.
            mConsumed = true;
            mPendingHostChanges = false;
            // Every call returns the same buffer array, so the next pass overwrites what this one
            // returned.
            return mStatesBuffer;
        }
    }

}
