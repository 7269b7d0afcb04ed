package unnamed;

import androidx.activity.OnBackPressedCallback;

import elementare.frasesamor.presentation.dia.FraseDiaActivity;
import elementare.frasesamor.presentation.frases.FrasesActivity;
import elementare.frasesamor.presentation.usarmsg.UsarFraseActivity;

/**
 * Back goes through the screen's exit with an interstitial: kind 1 the phrase of the day, 2 a
 * category's phrases, 3 "Usar Frase".
 */
public final class BackPressHandler extends OnBackPressedCallback {
    public final Object activity;
    public final int kind;

    public BackPressHandler(Object activity, int kind) {
        super(true);
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void handleOnBackPressed() {
        switch (kind) {
            case 1:
                ((FraseDiaActivity) activity).showAdThenFinish();
                break;
            case 2:
                ((FrasesActivity) activity).handleExit();
                break;
            default:
                ((UsarFraseActivity) activity).finishWithAd();
                break;
        }
    }
}
