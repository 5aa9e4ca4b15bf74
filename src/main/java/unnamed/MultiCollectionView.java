package unnamed;

/**
 * A collection made of indexed inner collections.
 */
public interface MultiCollectionView<E>
        extends ChangeNotifier<ListenableCollection<E>>,
        ElementCollection<E>,
        PositionLookup<E>,
        ElementSource<E>,
        GroupContainer<IndexedCollection<E>> {}
