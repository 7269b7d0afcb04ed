/*
 * Shows plain phrase cards with text only. Binding sets the card text for each position, and item
 * taps go to a listener registered with setRecyclerViewOnClickListenerHack. addListItem grows the
 * shown list in place.
 */
package elementare.frasesamor.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import elementare.frasesamor.R;
import elementare.frasesamor.utils.RecyclerViewOnClickListenerHack;

import java.util.ArrayList;

public class StringAdapter2 extends RecyclerView.Adapter<StringAdapter2.MyViewHolder>{

    private ArrayList<String> mList;
    private LayoutInflater mLayoutInflater;
    private Context mContext;

    private int width, height;
    private float scale;

    public StringAdapter2(Context c, ArrayList<String> l){
        mContext = c;
        mList = l;
        mLayoutInflater = (LayoutInflater)c.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Width is the screen width in pixels minus 14dp, rounded to the nearest pixel; height is
        // 9/16 of that width, truncated by integer division.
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


    @Override
    public void onBindViewHolder(MyViewHolder myViewHolder, int position) {
        myViewHolder.tvFrase.setText(mList.get(position));
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    private RecyclerViewOnClickListenerHack mRecyclerViewOnClickListenerHack;

    /**
     * Item clicks are dropped while this is null.
     */
    public void setRecyclerViewOnClickListenerHack(RecyclerViewOnClickListenerHack r){
        mRecyclerViewOnClickListenerHack = r;
    }

    /**
     * Appends to the end of the list; the insert notice matches the data only when pos equals
     * mList.size() - 1 after the add.
     */
    public void addListItem(String s, int pos){
        mList.add(s);
        notifyItemInserted(pos);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

        public TextView tvFrase;

        public MyViewHolder(View itemView) {
            super(itemView);

            tvFrase = (TextView) itemView.findViewById(R.id.tvObs);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if(mRecyclerViewOnClickListenerHack != null)
                mRecyclerViewOnClickListenerHack.onClickListener(v, getPosition());
        }
    }
}
