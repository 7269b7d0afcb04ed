package unnamed;

import androidx.lifecycle.Observer;

import elementare.frasesamor.R;
import elementare.frasesamor.presentation.dia.FraseDiaActivity;

/**
 * Kind 0 finishes the screen once the exit ad is done; kind 1 shows the loaded phrase; kind 2
 * paints the heart red for a favourite and grey otherwise.
 */
public final class FraseDiaCallback implements Observer, CompletionListener {
    public final FraseDiaActivity activity;
    public final int kind;

    public FraseDiaCallback(FraseDiaActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onComplete(boolean shown) {
        activity.finish();
    }

    @Override
    public void onChanged(Object value) {
        if (value == null) return;
        if (kind == 1) {
            activity.fraseText.setText((String) value);
        } else {
            activity.favoriteButton.setImageResource((Boolean) value ? R.drawable.ic_heart_red_24dp : R.drawable.ic_heart_grey_24dp);
        }
    }
}
