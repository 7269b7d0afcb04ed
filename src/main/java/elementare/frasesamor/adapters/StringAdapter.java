/*
 * Shows phrases as cards with a favorite toggle but does not record used phrases or color the
 * cards. The favorites list is read once through FavoritosPreferences in the constructor and is
 * written back in full after every toggle. Tapping a card body opens EnvioFraseActivity with the
 * phrase as the "frase" extra, and tapping the heart icon or the actions area flips its favorite
 * state. setFilter replaces the shown list with a copy and redraws it.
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
import elementare.frasesamor.utils.RecyclerViewOnClickListenerHack;

import java.util.ArrayList;
import java.util.List;

public class StringAdapter extends RecyclerView.Adapter<StringAdapter.MyViewHolder>{

    private ArrayList<String> mList;
    private ArrayList<String> mListFavoritos;
    private LayoutInflater mLayoutInflater;
    private Context mContext;
    private FavoritosPreferences preferences;

    private int width, height;
    private float scale;

    public StringAdapter(Context c, ArrayList<String> l){
        mContext = c;
        mList = l;
        mLayoutInflater = (LayoutInflater)c.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        preferences = new FavoritosPreferences(mContext);
        mListFavoritos = preferences.getStringArrayPref("favoritos");

        // Density converts 14dp to pixels, rounded by adding 0.5 before the int cast. Width is the
        // screen width minus that margin, and height is a 16:9 height from it. For example,
        // density 2.0 and 1080px give 28.5, so a 28px margin, width 1052, and height (1052/16)*9 =
        // 65*9 = 585, with the division truncating first.
        scale = mContext.getResources().getDisplayMetrics().density;
        width = (mContext.getResources().getDisplayMetrics().widthPixels)-((int)(14*scale+0.5f));
        height =(width/16)*9;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View v = mLayoutInflater.inflate(R.layout.item_frase_card, viewGroup, false);
        MyViewHolder mvh = new MyViewHolder(v);
        return mvh;
    }

    /**
     * Copies the given list so later changes to the caller's list do not alter the adapter's data;
     * notifyDataSetChanged then rebinds every visible card.
     */
    public void setFilter(List<String> listFrases) {
        mList = new ArrayList<>();
        mList.addAll(listFrases);
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(final MyViewHolder myViewHolder, final int position) {
        // Held as final so the click listeners created below act on this phrase.
        final String frase = mList.get(position);

        myViewHolder.tvFrase.setText(frase);

        myViewHolder.rl_frase.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(mContext, EnvioFraseActivity.class);
                // NEW_TASK lets the activity start even when mContext is not an Activity.
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                i.putExtra("frase", frase);
                mContext.startActivity(i);
            }
        });

        // Both icons are set so a recycled holder does not keep the heart of a previously bound
        // phrase.
        if(!mListFavoritos.contains(frase))
            myViewHolder.ivFavoritar.setImageResource(R.drawable.ic_heart_grey600_24dp);
        else
            myViewHolder.ivFavoritar.setImageResource(R.drawable.ic_heart_red_24dp);

        myViewHolder.ivFavoritar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Adds the phrase only when it is absent and removes it when present, so these
                // taps never create duplicates; the full list is saved after each change.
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

        // Repeats the heart toggle so a tap anywhere in the actions area also favorites or
        // unfavorites the phrase.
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
            // Passes item-root taps, with the holder's position, to the listener if one is set.
            if(mRecyclerViewOnClickListenerHack != null)
                mRecyclerViewOnClickListenerHack.onClickListener(v, getPosition());
        }
    }
}
