/*
 * Keeps the daily-phrase state across activity recreation: the phrase, the favorite flag and the
 * loading flag as LiveData, plus one single-thread executor that the activity uses for loading.
 * onCleared calls shutdownNow, which interrupts running work and drops queued tasks.
 */
package elementare.frasesamor.presentation.dia;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;


/**
 * ViewModel para a tela de Frase do Dia.
 */
public class FraseDiaViewModel extends AndroidViewModel {

    public final ExecutorService backgroundExecutor;

    /**
     * This field has no initial value, and the activity treats its null value as meaning no phrase
     * is loaded yet.
     */
    public final MutableLiveData<String> dailyPhrase = new MutableLiveData<>();
    public final MutableLiveData<Boolean> isFavorite = new MutableLiveData<>(false);
    public final MutableLiveData<Boolean> isLoading = new MutableLiveData<>(false);

    public FraseDiaViewModel(Application application) {
        super(application);
        this.backgroundExecutor = Executors.newSingleThreadExecutor();
    }

    @Override
    public final void onCleared() {
        if (backgroundExecutor != null) backgroundExecutor.shutdownNow();
    }

}
