package unnamed;

import android.content.Intent;

import androidx.lifecycle.Observer;

import elementare.frasesamor.presentation.frases.FrasesActivity;
import elementare.frasesamor.presentation.usarmsg.UsarFraseActivity;

import java.util.List;

/**
 * Events of the phrases screen: a tapped phrase opens UsarFraseActivity, each published page is
 * appended to the list, and the exit finishes once the interstitial is done.
 */
public final class FrasesEventListener implements Observer, CompletionListener {
    public final FrasesActivity activity;

    public FrasesEventListener(FrasesActivity activity) {
        this.activity = activity;
    }

    public void onItemClick(String phrase) {
        activity.startActivity(new Intent(activity, UsarFraseActivity.class).putExtra("frase", phrase));
    }

    @Override
    public void onChanged(Object page) {
        if (page != null) activity.adapter.addPage((List<String>) page);
    }

    @Override
    public void onComplete(boolean shown) {
        activity.finish();
    }
}
