package unnamed;

/**
 * List adapter of the card rows: a BaseRecyclerAdapter over plain objects.
 */
public abstract class RecyclerItemAdapter extends BaseRecyclerAdapter<Object> {
}
