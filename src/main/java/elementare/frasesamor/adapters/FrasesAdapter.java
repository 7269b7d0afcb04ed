/*
 * Shows phrases as cards in a RecyclerView and marks each card as used or favorite from two lists
 * read through preference classes when the adapter is built. onBindViewHolder fills a recycled
 * card and sets its click handlers. Tapping the card body opens EnvioFraseActivity and records the
 * phrase as used. Tapping the heart or the actions area toggles the favorite. Each change writes
 * the whole list back, and setFilter swaps in a copy of a new phrase list.
 */
package elementare.frasesamor.adapters;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import elementare.frasesamor.R;
import elementare.frasesamor.activities.EnvioFraseActivity;
import elementare.frasesamor.preferences.FavoritosPreferences;
import elementare.frasesamor.preferences.FrasesUsadasPreferences;
import elementare.frasesamor.utils.RecyclerViewOnClickListenerHack;

import java.util.ArrayList;
import java.util.List;

public class FrasesAdapter extends RecyclerView.Adapter<FrasesAdapter.MyViewHolder>{

    /**
     * Phrases in display order; the constructor keeps the caller's list object itself, while
     * setFilter replaces it with a fresh copy.
     */
    private ArrayList<String> mList;
    /**
     * Phrases already opened, read once at construction and appended to by card taps; it picks the
     * card background.
     */
    private ArrayList<String> mListUsadas;
    /**
     * Favorite phrases, read once at construction and toggled by heart or actions taps; it picks
     * the heart icon.
     */
    private ArrayList<String> mListFavoritos;
    private int height;
    private LayoutInflater mLayoutInflater;
    private Context mContext;
    private FavoritosPreferences preferences;
    private FrasesUsadasPreferences usadasPreferences;


    public FrasesAdapter(Context c, ArrayList<String> l){
        mContext = c;
        mList = l;
        mLayoutInflater = (LayoutInflater)c.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        preferences = new FavoritosPreferences(mContext);
        mListFavoritos = preferences.getStringArrayPref("favoritos");
        usadasPreferences = new FrasesUsadasPreferences(mContext);
        mListUsadas = usadasPreferences.getFrasesUsadasArrayPref("usadas");
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View v = mLayoutInflater.inflate(R.layout.item_frase_card, viewGroup, false);
        MyViewHolder mvh = new MyViewHolder(v);
        return mvh;
    }

    public void setFilter(List<String> listFrases) {
        mList = new ArrayList<>();
        mList.addAll(listFrases);
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(final MyViewHolder myViewHolder, final int position) {
        // Held as final so each listener acts on the text bound here rather than on a position
        // that may point elsewhere after a filter.
        final String frase = mList.get(position);
        myViewHolder.tvFrase.setText(frase);

        myViewHolder.rl_frase.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(mContext, EnvioFraseActivity.class);
                // NEW_TASK is needed because mContext may be a non-Activity context, and Android
                // will not start an activity from one without this flag.
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                i.putExtra("frase", frase);
                mContext.startActivity(i);

                // The contains check keeps the used list free of duplicates, so only the first tap
                // on a phrase saves it and recolors the card.
                if (!mListUsadas.contains(frase)) {
                    mListUsadas.add(frase);
                    usadasPreferences.setFrasesUsadasArrayPref("usadas", mListUsadas);
                    myViewHolder.rl_frase.setBackgroundColor(mContext.getResources().getColor(R.color.usadas));
                }
            }
        });

        // Both branches set a color because holders are recycled: without the white branch, a card
        // reused for an unused phrase would keep the used color of its previous phrase.
        if(!mListUsadas.contains(frase))
            myViewHolder.rl_frase.setBackgroundColor(mContext.getResources().getColor(R.color.white));
        else
            myViewHolder.rl_frase.setBackgroundColor(mContext.getResources().getColor(R.color.usadas));

        // Both icons are set explicitly so a recycled holder never shows the heart of a previously
        // bound phrase.
        if(!mListFavoritos.contains(frase))
            myViewHolder.ivFavoritar.setImageResource(R.drawable.ic_heart_grey600_24dp);
        else
            myViewHolder.ivFavoritar.setImageResource(R.drawable.ic_heart_red_24dp);

        myViewHolder.ivFavoritar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Toggles membership by adding the phrase when absent and removing it when
                // present, then saves the full list; remove(frase) uses the Object overload and
                // drops the first equal string.
                if(!mListFavoritos.contains(frase)){
                    myViewHolder.ivFavoritar.setImageResource(R.drawable.ic_heart_red_24dp);
                    mListFavoritos.add(frase);
                    preferences.setStringArrayPref("favoritos", mListFavoritos);
                } else {
                    myViewHolder.ivFavoritar.setImageResource(R.drawable.ic_heart_grey600_24dp);
                    mListFavoritos.remove(frase);
                    preferences.setStringArrayPref("favoritos", mListFavoritos);
                }
            }
        });

        // Same toggle as the heart icon, so the whole actions area works as a larger target for
        // favoriting.
        myViewHolder.rl_acoes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(!mListFavoritos.contains(frase)){
                    myViewHolder.ivFavoritar.setImageResource(R.drawable.ic_heart_red_24dp);
                    mListFavoritos.add(frase);
                    preferences.setStringArrayPref("favoritos", mListFavoritos);
                } else {
                    myViewHolder.ivFavoritar.setImageResource(R.drawable.ic_heart_grey600_24dp);
                    mListFavoritos.remove(frase);
                    preferences.setStringArrayPref("favoritos", mListFavoritos);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    private RecyclerViewOnClickListenerHack mRecyclerViewOnClickListenerHack;

    class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

        TextView tvFrase;
        ImageView ivFavoritar;
        RelativeLayout rl_frase, rl_acoes;

        MyViewHolder(View itemView) {
            super(itemView);

            tvFrase = (TextView) itemView.findViewById(R.id.tvObs);
            ivFavoritar = (ImageView) itemView.findViewById(R.id.iv_favoritar);
            rl_frase = (RelativeLayout) itemView.findViewById(R.id.rl_frase);
            rl_acoes = (RelativeLayout) itemView.findViewById(R.id.rl_acoes);

            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Forwards a tap on the item root to the registered listener with the holder's
            // position; if no listener is set, the tap is ignored.
            if(mRecyclerViewOnClickListenerHack != null)
                mRecyclerViewOnClickListenerHack.onClickListener(v, getPosition());
        }
    }
}
