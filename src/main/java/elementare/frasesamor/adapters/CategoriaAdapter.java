/*
 * Binds a list of category names to cards, marks each with a status badge and opens the phrase
 * screen for that category on tap. The constructor receives the display list, a status code per
 * category and the phrases per category. setFilter can later swap the display list while the two
 * maps stay fixed.
 */
package elementare.frasesamor.adapters;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import elementare.frasesamor.R;
import elementare.frasesamor.activities.FraseActivity;
import elementare.frasesamor.utils.RecyclerViewOnClickListenerHack;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CategoriaAdapter extends RecyclerView.Adapter<CategoriaAdapter.MyViewHolder> {


	private Context mContext;
	private LayoutInflater mLayoutInflater;
	private List<String> mList;
	private int height;
	private int width;
	private float scale;
	private RecyclerViewOnClickListenerHack mRecyclerViewOnClickListenerHack;
	/**
	 * Status code per category name: 1 shows an italic Nova, 2 shows a bold plus sign, and any
	 * other value shows no badge.
	 */
	private final Map<String, Integer> mStatus;
	private Map<String, ArrayList<String>> mapaDados = new HashMap<>();

	public CategoriaAdapter(Context c, List<String> l, Map<String,Integer> mapaStatus, Map<String, ArrayList<String>> mapaDados) {
		mContext = c;

		mList = l;
		mStatus = mapaStatus;
		this.mapaDados = mapaDados;

		mLayoutInflater = (LayoutInflater) c.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		scale = mContext.getResources().getDisplayMetrics().density;
		// Screen width less a 14 dp margin, rounded to pixels. On a 1080 px screen at density 3,
		// 14*3+0.5 = 42.5 truncates to 42, giving 1038.
		width = mContext.getResources().getDisplayMetrics().widthPixels - (int) (14 * scale + 0.5f);
		// A 16:9 height from that width; the division happens first in integers, so 1038/16 = 64
		// and 64*9 = 576.
		height = (int) width/16*9;
	}

	@Override
	public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
		View v = mLayoutInflater.inflate(R.layout.item_categoria_card, viewGroup, false);
		MyViewHolder mvh = new MyViewHolder(v);
		return mvh;
	}

	@Override
	public void onBindViewHolder(MyViewHolder myViewHolder, int position) {
		 myViewHolder.tvFrase.setText(mList.get(position));

		// Every listed category needs an entry in mStatus, because the Integer is unboxed for the
		// comparison. The else branch clears the badge so a recycled card does not keep one from
		// an earlier row.
		if (mStatus.get(mList.get(position)) == 1) {
			myViewHolder.tvNovas.setTextColor(Color.RED);
			myViewHolder.tvNovas.setTypeface(null, Typeface.ITALIC);
			myViewHolder.tvNovas.setText("Nova");
		}else if (mStatus.get(mList.get(position)) == 2)  {
			myViewHolder.tvNovas.setTextColor(Color.RED);
			myViewHolder.tvNovas.setTypeface(null, Typeface.BOLD);
			myViewHolder.tvNovas.setText("+");
		} else {
			myViewHolder.tvNovas.setText("");
		}

		// The name is captured per bind, so each click uses the category shown on this card; its
		// phrases are looked up in mapaDados when clicked.
		final String categoria = myViewHolder.tvFrase.getText().toString();
		myViewHolder.rl_categoria.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent i = new Intent(mContext, FraseActivity.class);
				ArrayList<String> lista = mapaDados.get(categoria);
				i.putExtra("categoria", categoria);
				// The context may not be an activity, so the new-task flag is added before
				// starting from it.
				i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				i.putStringArrayListExtra("frases", lista);
				mContext.startActivity(i);

			}
		});
	}

	@Override
	public int getItemCount() {
		return mList.size();
	}
	public void setFilter(List<String> categorias) {
		// Copies into a new list, so later changes to the caller's list do not reach the adapter.
		mList = new ArrayList<String>();
		mList.addAll(categorias);
		notifyDataSetChanged();
	}

	class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

		TextView tvFrase;
		TextView tvNovas;
		RelativeLayout rl_categoria;

		MyViewHolder(View itemView) {
			super(itemView);

			tvFrase = (TextView) itemView.findViewById(R.id.tvObs);
			tvNovas = (TextView) itemView.findViewById(R.id.tvNovas);
			rl_categoria = (RelativeLayout) itemView.findViewById(R.id.rl_categoria);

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
