/*
 * Holds the phrase list in a synchronized list and serves it to the activity in pages of 15
 * through live data. A single-thread executor runs load tasks, and onCleared stops it and empties
 * the list.
 */
package elementare.frasesamor.presentation.frases;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;


public class FrasesViewModel extends AndroidViewModel {
    // Objeto de sincronização
    public static final Object LOCK = new Object();

    public final MutableLiveData liveData = new MutableLiveData();
    public final ExecutorService executor = Executors.newSingleThreadExecutor();
    public final List frases = Collections.synchronizedList(new ArrayList<>());

    public final AtomicInteger loadCount = new AtomicInteger(0);
    public final HashSet seenItems = new HashSet<>();

    public FrasesViewModel(Application application) {
        super(application);
    }

    @Override
    public final void onCleared() {
        executor.shutdownNow();
        frases.clear();
    }

    /**
     * Pages are 1-based. With 40 phrases, page 3 covers indices 30 to 39 (toIndex = min(45, 40) =
     * 40). Page 4 starts at 45, past the end, so nothing is published.
     */
    public final void loadPage(int page) {
        final int loadCompletePage = 15;
        synchronized (frases) {
            int fromIndex = (page - 1) * loadCompletePage;
            int toIndex = Math.min(fromIndex + loadCompletePage, frases.size());

            // Só publica a página se ela começar dentro da lista
            if (fromIndex < frases.size()) {
                ArrayList pageList = new ArrayList<>(frases.subList(fromIndex, toIndex));
                // setValue delivers synchronously and must run on the main thread, so loadPage is
                // for main-thread callers.
                liveData.setValue(pageList);
            }
        }
    }
}
