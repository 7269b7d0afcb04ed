/*
 * Keeps the favorites screen's state across configuration changes: live data observed by the
 * activity, a single-thread executor for load tasks, and a favorites list guarded by its own
 * monitor. onCleared stops the executor.
 */
package elementare.frasesamor.presentation.favoritos;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;


public class FavoritosViewModel extends AndroidViewModel {
    public final MutableLiveData liveData = new MutableLiveData();
    public final ExecutorService executor = Executors.newSingleThreadExecutor();
    public final ArrayList favorites = new ArrayList<>();

    public FavoritosViewModel(Application application) {
        super(application);
    }

    /**
     * Mirrors the saved list into favorites, which rows read from the main thread, then posts it.
     */
    public final void publish(ArrayList<String> saved) {
        synchronized (favorites) {
            favorites.clear();
            favorites.addAll(saved);
        }
        // postValue hands the list to the main thread, so publish may run on the executor's
        // thread.
        liveData.postValue(saved);
    }

    @Override
    public final void onCleared() {
        executor.shutdownNow();
    }
}
