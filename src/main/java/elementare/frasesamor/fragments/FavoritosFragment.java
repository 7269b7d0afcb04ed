/*
 * Inflates the shared list layout and fills its RecyclerView, with a vertical layout manager, from
 * the fragment's "frases" argument through FavoritosAdapter.
 */
package elementare.frasesamor.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import elementare.frasesamor.R;
import elementare.frasesamor.adapters.FavoritosAdapter;

import java.util.ArrayList;

/**
 * Lists the phrases passed in the "frases" argument with FavoritosAdapter; un-hearting a phrase
 * removes its row.
 */
public class FavoritosFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_lista, container, false);
        // Arguments must be set before the fragment is shown. A bundle without "frases" gives
        // null, which is replaced below by an empty list so the adapter always gets a list.
        ArrayList<String> lista = getArguments().getStringArrayList("frases");
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(new FavoritosAdapter(getActivity(), lista != null ? lista : new ArrayList<String>()));
        return view;
    }
}
