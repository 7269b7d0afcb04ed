/*
 * Holds each tab's category list as LiveData and runs loading on one background thread. The
 * constructor queues the first tab's load, and clearing the model stops the thread.
 */
package elementare.frasesamor.presentation.categorias;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import unnamed.Categoria;
import unnamed.LoadTask;

/**
 * Categories of the two tabs. The first tab loads at once, the second on its first request.
 */
public class CategoriasViewModel extends AndroidViewModel {

    public final MutableLiveData<List<Categoria>> firstTabData = new MutableLiveData<>();
    public final MutableLiveData<List<Categoria>> secondTabData = new MutableLiveData<>();
    public boolean secondTabLoaded = false;
    /**
     * A single thread runs queued loads one at a time, in the order they were submitted.
     */
    public final ExecutorService executor = Executors.newSingleThreadExecutor();

    public CategoriasViewModel(Application application) {
        super(application);
        executor.execute(new LoadTask(0, 0, this));
    }

    @Override
    public final void onCleared() {
        // shutdownNow interrupts a load in progress and drops any queued ones.
        executor.shutdownNow();
    }
}
