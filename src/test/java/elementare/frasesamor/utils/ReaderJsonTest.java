/*
 * Checks ReaderJson against the raw frasedia resource, which the test parses itself.
 */
package elementare.frasesamor.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import elementare.frasesamor.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ReaderJsonTest {

    @Test
    public void phraseOfTheDayIsOneOfAllThePhrasesOfTheRawFile() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Flattens categorias[i].frases[j] in file order, so getFrasesNovas must return every
        // phrase in that same order, not just the same set.
        JSONArray categorias = new JSONObject(ReaderJson.readTextFile(
                context.getResources().openRawResource(R.raw.frasedia))).getJSONArray("categorias");
        List<String> all = new ArrayList<>();
        for (int i = 0; i < categorias.length(); i++) {
            JSONArray frases = categorias.getJSONObject(i).getJSONArray("frases");
            for (int j = 0; j < frases.length(); j++) all.add(frases.getString(j));
        }

        assertEquals(all, ReaderJson.getFrasesNovas(context));
        // The daily phrase is only checked for membership, because the test does not fix which
        // phrase is picked.
        assertTrue(all.contains(ReaderJson.getFraseDia(context)));
    }
}
