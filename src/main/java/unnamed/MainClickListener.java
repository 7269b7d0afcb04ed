package unnamed;

import android.content.Intent;
import android.view.View;

import elementare.frasesamor.presentation.categorias.CategoriasTabsActivity;
import elementare.frasesamor.presentation.dia.FraseDiaActivity;
import elementare.frasesamor.presentation.main.MainActivity;

/**
 * Cards of the home screen: kind 0 opens the phrase of the day, any other kind the categories.
 */
public final class MainClickListener implements View.OnClickListener {
    public final MainActivity activity;
    public final int kind;

    public MainClickListener(MainActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        Class<?> target = kind == 0 ? FraseDiaActivity.class : CategoriasTabsActivity.class;
        activity.startActivity(new Intent(activity, target));
    }
}
