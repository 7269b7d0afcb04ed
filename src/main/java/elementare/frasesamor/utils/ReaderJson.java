/*
 * Loads the bundled raw JSON resource, whose top-level "categorias" array holds objects that each
 * carry a "frases" string array, and flattens every phrase into one list. getFraseDia caches one
 * randomly chosen phrase in a static field, and getFrasesNovas caches the whole list in another.
 * readTextFile turns the resource stream into the String that both methods parse.
 */
package elementare.frasesamor.utils;

import android.content.Context;
import android.util.Log;

import elementare.frasesamor.R;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ReaderJson {

    private static ArrayList<String> mLista;
    private static String frase;

    public static String getFraseDia(Context context){
        String json;
        // frase is static, so once a phrase is picked, every later call in the same process
        // returns that same phrase without reading the resource again.
        if(frase == null) {
            InputStream inputStream = context.getResources().openRawResource(R.raw.frasedia);
            json = ReaderJson.readTextFile(inputStream);
            ArrayList<String> lista = new ArrayList<>();
            if (json != null) {
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    JSONArray categorias = jsonObject.getJSONArray("categorias");
                    for (int i = 0; i < categorias.length(); i++) {
                        JSONObject objeto = categorias.getJSONObject(i);
                        JSONArray frase = objeto.getJSONArray("frases");
                        for (int j = 0; j < frase.length(); j++) {
                            // Each element must be a JSON string for this cast to succeed.
                            lista.add((String) frase.get(j));
                        }
                    }

                } catch (JSONException e) {
                    // A parse error stops the loops but keeps the phrases already added, so the
                    // list can be partial.
                    e.printStackTrace();
                }
            } else {
                Log.e("ServiceHandler", "Não foi possível obter dados.");
            }

            //Obtem frases aleatoria
            Random r = new Random();
            int min =  0, max = lista.size()-1;
            // The bound is max - min + 1 = size. For example, 50 phrases give max 49 and bound 50,
            // so the index is 0 to 49. There must be at least one phrase: with an empty list the
            // bound is 0 and nextInt throws IllegalArgumentException.
            int posFrase = r.nextInt((max - min) + 1) + min;
            frase = lista.get(posFrase);
        }
        return frase;
    }

    public static ArrayList<String> getFrasesNovas(Context context){
        String json;
        if(mLista == null) {
            InputStream inputStream = context.getResources().openRawResource(R.raw.frasedia);
            json = ReaderJson.readTextFile(inputStream);
            // The list is assigned to the static field before parsing, so even a failed or partial
            // parse is cached, and later calls return it without reading the resource again.
            mLista = new ArrayList<>();
            if (json != null) {
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    JSONArray categorias = jsonObject.getJSONArray("categorias");
                    for (int i = 0; i < categorias.length(); i++) {
                        JSONObject objeto = categorias.getJSONObject(i);
                        JSONArray frase = objeto.getJSONArray("frases");
                        for (int j = 0; j < frase.length(); j++) {
                            mLista.add((String) frase.get(j));
                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                Log.e("ServiceHandler", "Não foi possível obter dados.");
            }
        }

        // Returns the cached list itself, so any change a caller makes to it is seen by every
        // later caller.
        return mLista;
    }

    public static String readTextFile(InputStream inputStream) {
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        byte buf[] = new byte[1024];
        int len;
        try {
            // Copies the stream in 1 KB chunks until read returns -1.
            while ((len = inputStream.read(buf)) != -1) {
                outputStream.write(buf, 0, len);
            }
            outputStream.close();
            inputStream.close();
        } catch (IOException e) {
        }
        // If an IOException occurs, it is ignored and the bytes read so far are still returned.
        // The bytes are decoded with the platform default charset.
        return outputStream.toString();
    }
}
