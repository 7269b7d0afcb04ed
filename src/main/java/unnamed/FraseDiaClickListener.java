/*
 * Handles taps on the phrase-of-the-day screen, reading the phrase from the view model's
 * dailyPhrase LiveData at the moment of the tap rather than when the listener is built.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import elementare.frasesamor.presentation.dia.FraseDiaActivity;
import elementare.frasesamor.presentation.dia.FraseDiaViewModel;
import elementare.frasesamor.presentation.usarmsg.UsarFraseActivity;

/**
 * Kinds 0 (the phrase) and 1 ("Usar") open UsarFraseActivity with the phrase; kind 2 (the heart)
 * toggles the phrase's favourite in the background.
 */
public final class FraseDiaClickListener implements View.OnClickListener {
    public final FraseDiaActivity activity;
    public final int kind;

    public FraseDiaClickListener(FraseDiaActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        FraseDiaViewModel model = activity.viewModel;
        String phrase = model.dailyPhrase.getValue();
        // Until the phrase has loaded, the LiveData is null and taps do nothing.
        if (phrase == null) return;
        if (kind == 2) {
            // The favourite toggle runs on the view model's backgroundExecutor as a TaskRunnable
            // of kind 7, so the click itself does no storage work.
            model.backgroundExecutor.execute(new TaskRunnable(7, model, phrase));
        } else {
            activity.startActivity(new Intent(activity, UsarFraseActivity.class).putExtra("frase", phrase));
        }
    }
}
