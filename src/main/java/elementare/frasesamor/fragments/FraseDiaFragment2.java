/*
 * Picks a random phrase from the first category in the bundled raw JSON resource and shows it with
 * a banner ad and share and categories buttons. onCreateView reads the whole resource into a
 * string with readTextFile. It then parses the "categorias" array into mapaDados (category name to
 * phrase list) and into an ordered list of names, and draws a random index into the first
 * category's phrases. The shown phrase is stored in the frase field for the share button. Button
 * colours and the ad lifecycle work as in FraseDiaFragment.
 */
package elementare.frasesamor.fragments;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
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

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FraseDiaFragment2 extends Fragment {
    /**
     * Filled on each onCreateView. If a category name appears twice, only its last phrase list is
     * kept, because put replaces the earlier one.
     */
    private Map<String, ArrayList<String>> mapaDados = new HashMap<>();
    private FragmentActivity contexto;
    private Button btn_share, btn_categorias;
    private AdView adView;
    private String frase;


    @Override
    public void onAttach(Activity activity) {
        // The host must be a FragmentActivity, or this cast throws ClassCastException.
        contexto = (FragmentActivity) activity;
        super.onAttach(activity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frase_dia, container, false);

        adView = (AdView) view.findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().addTestDevice("4AC7B8A0A9D1B36FA90EB5A400801839")
                .addTestDevice("F454BFE54D18A3F05A55589D728EE6E9")
                .addTestDevice("B2B2004928A263D221D592B64839935B")
                .addTestDevice("2ED7F9C3A65943A60EB1184669A954AF")
                .addTestDevice("CF7C7DEB563570B3BCD5D88BB995968A")
                .addTestDevice("F435F9B65B667A6EACFD8F76A5138411")

                .build();

        adView.loadAd(adRequest);

        List<String> categoriaList = new ArrayList<>();

        // readTextFile closes this stream after a successful read.
        InputStream json = getResources().openRawResource(R.raw.frasedia); //Abre o Arquivo com os dados
        String jsonStr = readTextFile(json); //Lê o arquivo e salva o dados com a String jsonStr

        if (jsonStr != null) { //Se existe algum dados em jsonStr
            try {
                // Empty or malformed text throws JSONException here. The catch below handles it,
                // leaving mapaDados empty.
                JSONObject jsonObj = new JSONObject(jsonStr);
                JSONArray categorias = jsonObj.getJSONArray("categorias");
                // Each category needs "categoria", "status" (an int) and "frases". A missing or
                // mistyped key throws JSONException, which stops parsing; categories already read
                // stay in the map.
                for (int i = 0; i < categorias.length(); i++) {
                    JSONObject c = categorias.getJSONObject(i);
                    String categoria = c.getString("categoria");
                    Integer status = c.getInt("status");
                    categoriaList.add(categoria);
                    JSONArray frase = c.getJSONArray("frases");
                    ArrayList<String> mList = new ArrayList<>();
                    for (int j = 0; j < frase.length(); j++) {

                        // Each phrase must be a JSON string. A number would throw
                        // ClassCastException, which the JSONException catch does not handle.
                        mList.add((String) frase.get(j));
                    }
                    mapaDados.put(categoria, mList);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            Log.e("ServiceHandler", "Não foi possível obter dados.");
        }

        // Only the first category in file order is shown. If parsing produced no categories,
        // get(0) throws IndexOutOfBoundsException.
        ArrayList<String> lista = mapaDados.get(categoriaList.get(0)); //Lista de Frases que serão apresentadas

        Random r = new Random();
        int min = 0;
        // An empty phrase list makes max -1, and then nextInt(0) throws IllegalArgumentException.
        int max = lista.size();
        max = max - 1;
        // The index range is 0 to size-1. With 10 phrases, max is 9 and nextInt(10) yields 0..9.
        int posFrase =  r.nextInt((max - min) + 1) + min; //Frase que será apresentada

        TextView tvFrase = (TextView) view.findViewById(R.id.tvFrase);
        String frase = lista.get(posFrase);
        tvFrase.setText(frase);
        // The field copy lets the share listener, which runs after this method returns, send the
        // phrase that is shown.
        setFrase(frase);

        btn_share = (Button) view.findViewById(R.id.btn_share);
        btn_share.setBackgroundColor(Color.parseColor("#F44336"));
        btn_share.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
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
                        // Unlike FraseDiaFragment, no "from" extra is added here.
                        Intent i = new Intent(contexto, CategoriaActivity.class);
                        startActivity(i);
                    }
                }
        );

        return view;
    }

    /**
     * Copies the stream into memory in 1024-byte chunks and decodes it with the platform default
     * charset through toString(). On an IOException the read stops, the streams are left open, and
     * the bytes read so far are returned. The result is never null.
     */
    public String readTextFile(InputStream inputStream) {
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();

        byte buf[] = new byte[1024];
        int len;
        try {
            while ((len = inputStream.read(buf)) != -1) {
                outputStream.write(buf, 0, len);
            }
            outputStream.close();
            inputStream.close();
        } catch (IOException e) {

        }
        return outputStream.toString();
    }

    public String getFrase() { return frase; }

    public void setFrase(String frase) { this.frase = frase; }

    @Override
    public void onStop() {
        super.onStop();
        // The null check covers onStop before the buttons exist. Both buttons are reset to the
        // normal red.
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
        // The ad pauses before the fragment does, the reverse of the order in onResume.
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // Releases the ad view before the fragment is destroyed.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
}
