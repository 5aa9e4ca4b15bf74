package unnamed;

import com.torravio.btg.presentation.ui.fragment.SearchFragment;

import java.util.List;

/**
 * Shows a loaded list of search results (assets and contents) in the search grid: the items join
 * the ones already shown, then the type chips are rebuilt, or the empty text appears.
 */
public class ListLoader {

    public static void load(SearchFragment fragment, List list) {
        // Items are appended to those already shown, so calling this twice with one list shows
        // each item twice.
        fragment.allItems.addAll(list);
        fragment.showContents(null);
    }
}
