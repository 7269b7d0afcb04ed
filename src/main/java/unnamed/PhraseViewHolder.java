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

    /** Shows the phrase, with a red heart when it is one of the host's favourites, else grey. */
    public void bind(String phrase, ListHost host) {
        text.setText(phrase);
        heartIcon.setImageResource(host.isFavorite(phrase) ? R.drawable.ic_heart_red_24dp : R.drawable.ic_heart_grey_24dp);
    }
}
