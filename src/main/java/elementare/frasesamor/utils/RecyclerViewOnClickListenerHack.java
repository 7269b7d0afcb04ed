package elementare.frasesamor.utils;

import android.view.View;

/**
 * Interface que atender click de elementos no Recycleview
 */
public interface RecyclerViewOnClickListenerHack {

    /**
     * Receives the clicked view and its position in the list.
     */
    public void onClickListener(View view, int position);

    public void onLongPressClickListener(View view, int position);
}
