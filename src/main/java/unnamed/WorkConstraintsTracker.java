package unnamed;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Classe que controla se um trabalho pode ser executado, de acordo com
 * as restricoes acompanhadas por cada {@link ConstraintController}.
 */
public final class WorkConstraintsTracker {
    /**
     * Each controller pairs one tracker with the work ids it watches; callback, controllers and
     * lock are fixed once built.
     */
    public final WorkConstraintsCallback mCallback;
    public final ConstraintController[] mConstraintControllers;
    public final Object mLock;
    public static final String TAG = Logger.tagWithPrefix("WorkConstraintsTracker");

    public WorkConstraintsTracker(
            Context context,
            GWorkSpec workDatabaseConfig,
            WorkConstraintsCallback callback) {

        Context appContext = context.getApplicationContext();
        mCallback = callback;
        // Array order sets which controller is checked and logged first when several block the
        // same work. The network tracker backs four entries, each with its own controller or int
        // argument.
        mConstraintControllers = new ConstraintController[] {
                new StateConstraintController(TrackerRegistry.getInstance(appContext, workDatabaseConfig).mBatteryChargingTracker, 0),
                new StateConstraintController(TrackerRegistry.getInstance(appContext, workDatabaseConfig).mBatteryNotLowTracker, 1),
                new StateConstraintController(TrackerRegistry.getInstance(appContext, workDatabaseConfig).mStorageNotLowTracker, 4),
                new StateConstraintController(TrackerRegistry.getInstance(appContext, workDatabaseConfig).mNetworkStateTracker, 2),
                new StateConstraintController(TrackerRegistry.getInstance(appContext, workDatabaseConfig).mNetworkStateTracker, 3),
                new NetworkConstraintController(TrackerRegistry.getInstance(appContext, workDatabaseConfig).mNetworkStateTracker),
                new NetworkRoamingConstraintController(TrackerRegistry.getInstance(appContext, workDatabaseConfig).mNetworkStateTracker)
        };

        mLock = new Object();
    }

    /**
     * @param workSpecId ID do trabalho
     * @return {@code true} se todas as restricoes forem atendidas para aquele trabalho, {@code false}
     * caso contrario
     */
    public boolean isWorkAllowed(String workSpecId) {
        // A controller blocks work only if its state is non-null, it reports a constraint and it
        // holds the id. A null state never blocks, and an id no controller tracks is always
        // allowed.
        synchronized (mLock) {
            for (ConstraintController controller : mConstraintControllers) {
                Object state = controller.state;
                if (state != null && controller.isConstrained(state) && controller.workSpecIds.contains(workSpecId)) {
                    // reagir de acordo com os constrangimentos limitantes
                    Logger.get().debug(
                            TAG,
                            String.format(
                                    "Work %s constrained by %s",
                                    workSpecId,
                                    controller.getClass().getSimpleName()));

                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Substitui os trabalhos acompanhados pelos controladores pelo conjunto de entrada.
     * @param workSpecs conjunto de novos trabalhos
     */
    public void replaceWorkSpecs(Collection workSpecs) {
        // Every controller is detached before any id set changes and reattached only after all are
        // replaced. So this tracker is never the attached listener while old and new sets are
        // mixed.
        synchronized (mLock) {
            // Desconectar todos os controladores
            for (ConstraintController controller : mConstraintControllers) {
                if (controller.tracker != null) {
                    controller.tracker = null;
                    controller.onTrackerChanged(null, controller.state);
                }
            }

            // Substituir os datos
            for (ConstraintController controller : mConstraintControllers) {
                controller.replaceWorkSpecs(workSpecs);
            }

            // Escutar por mudancas de novo
            for (ConstraintController controller : mConstraintControllers) {
                // After the first pass every tracker is normally null, so each controller is
                // reattached and handed its current state again.
                if (controller.tracker != this) {
                    controller.tracker = this;
                    controller.onTrackerChanged(this, controller.state);
                }
            }
        }
    }

    /**
     * Reseta todos os {@link ConstraintController}'s preparando os para novas restricoes
     */
    public void reset() {
        // Only controllers that still hold ids are cleared and notified. Calling reset twice in a
        // row notifies just once.
        synchronized (mLock) {
            for (ConstraintController controller : mConstraintControllers) {
                ArrayList workSpecIds = controller.workSpecIds;
                if (!workSpecIds.isEmpty()) {
                    // Limpar a lista controller.workSpecIds
                    workSpecIds.clear();
                    // Notificar o callback do controlador
                    controller.callback.onConstraintChanged(controller);
                }
            }
        }
    }
}
