package unnamed;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewInfo;

import elementare.frasesamor.presentation.main.MainActivity;

/**
 * Kind 0 keeps the ReviewInfo of a successful request for the next prompt; a failed request is
 * dropped quietly. Kind 1 drops the ReviewInfo once its flow has run.
 */
public final class ReviewCompleteListener implements OnCompleteListener {
    public final MainActivity activity;
    public final int kind;

    public ReviewCompleteListener(MainActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onComplete(Task task) {
        if (kind == 0) {
            if (task.isSuccessful()) activity.reviewInfo = (ReviewInfo) task.getResult();
        } else {
            activity.reviewInfo = null;
        }
    }
}
