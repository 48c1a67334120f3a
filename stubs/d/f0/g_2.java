package d.f0;

/** Stands in for WorkManager's ExistingWorkPolicy: REPLACE cancels the unfinished work of the same name. */
public enum g_2 {
    REPLACE
}
