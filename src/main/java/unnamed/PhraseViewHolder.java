package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import elementare.frasesamor.R;

/**
 * Row of a phrase with its heart (item_frase_card).
 */
public class PhraseViewHolder extends RecyclerView.ViewHolder {
    public final TextView text;
    public final ImageView heartIcon;

    public PhraseViewHolder(View itemView) {
        super(itemView);
        text = itemView.findViewById(R.id.tvObs);
        heartIcon = itemView.findViewById(R.id.iv_favoritar);
    }
}
