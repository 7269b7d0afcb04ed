/*
 * Shows a phrase passed in through the fragment arguments under "frase", with a banner ad and two
 * buttons. The share button opens EnvioFraseActivity with the phrase kept in the frase field. The
 * categories button opens CategoriaActivity with a "from" extra of "FraseDiaButton". A button
 * turns dark red when pressed, and onStop sets both back to the normal red, so they look unpressed
 * when the user returns. The ad view is resumed, paused and destroyed along with the fragment's
 * lifecycle.
 */
package elementare.frasesamor.fragments;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import elementare.frasesamor.R;
import elementare.frasesamor.activities.CategoriaActivity;
import elementare.frasesamor.activities.EnvioFraseActivity;

public class FraseDiaFragment extends Fragment{
    private FragmentActivity       contexto;
    private Button           btn_share, btn_categorias;
    private AdView           adView;
    private String           frase;


    @Override
    public void onAttach(Activity activity) {
        // The cast requires the host to be a FragmentActivity; any other host throws
        // ClassCastException here. The field later serves as the context for the categories
        // intent.
        contexto = (FragmentActivity) activity;
        super.onAttach(activity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frase_dia2, container, false);

        adView = (AdView) view.findViewById(R.id.adView);
        // Devices registered with addTestDevice get test ads instead of live ones; every other
        // device gets normal ads.
        AdRequest adRequest = new AdRequest.Builder().addTestDevice("4AC7B8A0A9D1B36FA90EB5A400801839")
                .addTestDevice("F454BFE54D18A3F05A55589D728EE6E9")
                .addTestDevice("B2B2004928A263D221D592B64839935B")
                .addTestDevice("2ED7F9C3A65943A60EB1184669A954AF")
                .addTestDevice("CF7C7DEB563570B3BCD5D88BB995968A")
                .addTestDevice("F435F9B65B667A6EACFD8F76A5138411")
                .addTestDevice("5A2AD1135ED1D90EC86C5F652DD666A1")
                .build();

        adView.loadAd(adRequest);

        // Arguments must be set before the view is created. Without them getArguments() is null
        // and this throws. A missing "frase" key gives null, and the text view shows nothing.
        String frase = getArguments().getString("frase");
        TextView tvFrase = (TextView) view.findViewById(R.id.tvFrase);
        tvFrase.setText(frase);
        // The local variable shadows the field. setFrase copies it into the field, because the
        // share listener runs later and reads it through getFrase.
        setFrase(frase);


        btn_share = (Button) view.findViewById(R.id.btn_share);
        btn_share.setBackgroundColor(Color.parseColor("#F44336"));
        btn_share.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The darker red marks the button as pressed until onStop resets it.
                        btn_share.setBackgroundColor(Color.parseColor("#D32F2F"));
                        Intent i = new Intent(getActivity().getBaseContext(), EnvioFraseActivity.class);
                        i.putExtra("frase", getFrase());
                        startActivity(i);
                    }
                }
        );

        btn_categorias = (Button) view.findViewById(R.id.btn_categorias);
        btn_categorias.setBackgroundColor(Color.parseColor("#F44336"));
        btn_categorias.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        btn_categorias.setBackgroundColor(Color.parseColor("#D32F2F"));
                        Intent i = new Intent(contexto, CategoriaActivity.class);
                        // The categories button in FraseDiaFragment2 sends no such extra, so this
                        // marks where CategoriaActivity was opened from.
                        i.putExtra("from", "FraseDiaButton");
                        startActivity(i);
                    }
                }
        );

        return view;
    }

    public String getFrase() { return frase; }

    public void setFrase(String frase) { this.frase = frase; }

    @Override
    public void onStop() {
        super.onStop();
        // The check covers onStop running before onCreateView has assigned the buttons.
        if(btn_share != null && btn_categorias != null) {
            btn_share.setBackgroundColor(Color.parseColor("#F44336"));
            btn_categorias.setBackgroundColor(Color.parseColor("#F44336"));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (adView != null) {
            adView.resume();
        }
    }

    @Override
    public void onPause() {
        // The ad is paused before the fragment itself pauses, the reverse of onResume, where super
        // runs first.
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // Releases the ad view's resources before the fragment is torn down.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
}
