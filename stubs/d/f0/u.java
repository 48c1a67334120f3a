package d.f0;

/** Stands in for WorkManager's WorkManager, the type the view models hold; x.j_2 does its work. */
public abstract class u {
}
