/*
 * Shows one tab's categories as cards. The list is held by an AsyncListDiffer, which computes the
 * changes off the main thread when a new list is submitted. Rows are bound from the differ's
 * current list, and a tap passes the category's name, asset file and count to FrasesActivity.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.AsyncListDiffer;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import elementare.frasesamor.R;
import elementare.frasesamor.presentation.frases.FrasesActivity;

/**
 * Category names of one tab. A tap opens FrasesActivity with "categoria", "arquivo" and
 * "quantidade".
 */
public final class CategoriasAdapter extends RecyclerView.Adapter<CategoriasAdapter.Holder> {

    /**
     * Rows are matched by asset file, so a renamed or recounted category keeps its row and is only
     * rebound. For example, old ("Amor", "a.json", 10) and new ("Amor", "a.json", 12) are the same
     * item with changed contents.
     */
    private static final DiffUtil.ItemCallback<Categoria> DIFF = new DiffUtil.ItemCallback<Categoria>() {
        @Override
        public boolean areItemsTheSame(@NonNull Categoria a, @NonNull Categoria b) {
            return a.arquivo.equals(b.arquivo);
        }

        @Override
        public boolean areContentsTheSame(@NonNull Categoria a, @NonNull Categoria b) {
            return a.nome.equals(b.nome) && a.quantidade == b.quantidade;
        }
    };

    public final Context context;
    public final AsyncListDiffer<Categoria> differ = new AsyncListDiffer<>(this, DIFF);

    public CategoriasAdapter(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_categoria_card, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        // The listener is set again on every bind. A recycled card therefore opens the category
        // now bound to it, not the one it showed before.
        final Categoria categoria = differ.getCurrentList().get(position);
        holder.name.setText(categoria.nome);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                context.startActivity(new Intent(context, FrasesActivity.class)
                        .putExtra("categoria", categoria.nome)
                        .putExtra("arquivo", categoria.arquivo)
                        .putExtra("quantidade", categoria.quantidade));
            }
        });
    }

    @Override
    public int getItemCount() {
        // Counts the differ's current list, which stays empty until a list is submitted.
        return differ.getCurrentList().size();
    }

    public static final class Holder extends RecyclerView.ViewHolder {
        public final TextView name;

        Holder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.tvObs);
        }
    }
}
