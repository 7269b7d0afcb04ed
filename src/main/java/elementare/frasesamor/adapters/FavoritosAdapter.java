/*
 * Shows phrases as cards; a tap opens a phrase in the sending screen, and the heart toggles it as
 * a favourite. The constructor loads favourites and used phrases once from preferences and keeps
 * them in memory. Each change updates the in-memory list and writes the whole list back. Opening a
 * phrase also marks it used and tints its card, and unfavouriting removes the phrase from the
 * displayed list as well.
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

public class FavoritosAdapter extends RecyclerView.Adapter<FavoritosAdapter.MyViewHolder> {

	private Context mContext;
	private LayoutInflater mLayoutInflater;
	private ArrayList<String> mList;
	private RecyclerViewOnClickListenerHack mRecyclerViewOnClickListenerHack;
	private FavoritosPreferences preferences;
	/**
	 * In-memory copy of the saved favourites; every toggle reads and changes this list, not the
	 * stored preference.
	 */
	private ArrayList<String> mListFavoritos;
	private FrasesUsadasPreferences usadasPreferences;
	/**
	 * Phrases already opened for sending; a contains check means a phrase is added at most once.
	 */
	private ArrayList<String> mListUsadas;


	public FavoritosAdapter(Context c, ArrayList<String> l) {
		mContext = c;
		mList = l;
		mLayoutInflater = (LayoutInflater) c.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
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

	@Override
	public void onBindViewHolder(final MyViewHolder myViewHolder, final int position) {
		final String frase = mList.get(position);

		myViewHolder.tvFrase.setText(frase);
		// Tapping the card starts the sending screen with the phrase. On first use only, it also
		// records the phrase and tints the card right away without a rebind.
		myViewHolder.rl_frase.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

				Intent i = new Intent(mContext, EnvioFraseActivity.class);
				i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				i.putExtra("frase", frase);
				mContext.startActivity(i);
				if (!mListUsadas.contains(frase)) {
					mListUsadas.add(frase);
					usadasPreferences.setFrasesUsadasArrayPref("usadas", mListUsadas);
					myViewHolder.rl_frase.setBackgroundColor(mContext.getResources().getColor(R.color.usadas));
				}
			}
		});

		// The background is set on both branches so a recycled card never keeps the tint of a
		// phrase bound before it.
		if (!mListUsadas.contains(frase)) {
			myViewHolder.rl_frase.setBackgroundColor(mContext.getResources().getColor(R.color.white));

		} else {
			myViewHolder.rl_frase.setBackgroundColor(mContext.getResources().getColor(R.color.usadas));
		}

		// The heart icon is likewise set on both branches for the same reason.
		if (!mListFavoritos.contains(frase)) {
			myViewHolder.ivFavoritar.setImageResource(R.drawable.ic_heart_grey600_24dp);
		} else {
			myViewHolder.ivFavoritar.setImageResource(R.drawable.ic_heart_red_24dp);
		}
		myViewHolder.ivFavoritar.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

				// A phrase that is not yet a favourite is added and its heart turned red. An
				// existing favourite is removed from favourites and from the displayed list, and
				// the adapter is notified using the position captured at bind time.
				if (!mListFavoritos.contains(frase)){
					myViewHolder.ivFavoritar.setImageResource(R.drawable.ic_heart_red_24dp);
					mListFavoritos.add(frase);
					preferences.setStringArrayPref("favoritos", mListFavoritos);
				} else {
					myViewHolder.ivFavoritar.setImageResource(R.drawable.ic_heart_grey600_24dp);
					mListFavoritos.remove(frase);
					preferences.setStringArrayPref("favoritos", mListFavoritos);
					mList.remove(frase);
					notifyDataSetChanged();
					notifyItemRemoved(position);
				}

			}
		});
		// The actions area repeats the heart toggle, so a tap anywhere in it has the same effect
		// as tapping the heart.
		myViewHolder.rl_acoes.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

				if (!mListFavoritos.contains(frase)){
					myViewHolder.ivFavoritar.setImageResource(R.drawable.ic_heart_red_24dp);
					mListFavoritos.add(frase);
					preferences.setStringArrayPref("favoritos", mListFavoritos);
				} else {
					myViewHolder.ivFavoritar.setImageResource(R.drawable.ic_heart_grey600_24dp);
					mListFavoritos.remove(frase);
					preferences.setStringArrayPref("favoritos", mListFavoritos);
					mList.remove(frase);
					notifyDataSetChanged();
					notifyItemRemoved(position);
				}
			}
		});
	}

	public void setFilter(List<String> frases) {
		// Replaces the shown list with a copy; the favourites and used lists are left as they are.
		mList = new ArrayList<String>();
		mList.addAll(frases);
		notifyDataSetChanged();
	}

	@Override
	public int getItemCount() {
		return mList.size();
	}

	class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

		TextView tvFrase;
		ImageView ivFavoritar;
		RelativeLayout rl_frase;
		RelativeLayout rl_acoes;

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
			if (mRecyclerViewOnClickListenerHack != null) {
				mRecyclerViewOnClickListenerHack.onClickListener(v, getPosition());
			}
		}
	}
}
