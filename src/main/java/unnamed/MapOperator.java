/*
 * Operator that passes its source to the base class and stores a scheduler and a boolean flag.
 */
package unnamed;

public final class MapOperator<T> extends AbstractOperator<T, T> {
    public final Scheduler2 scheduler;
    public final boolean flag;

    public MapOperator (Source<T> source, Scheduler2 scheduler, boolean flag) {
        super(source);
        this.scheduler = scheduler;
        this.flag = flag;
    }
}
