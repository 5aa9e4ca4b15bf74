package unnamed;

import com.torravio.btg.presentation.ui.fragment.SearchFragment;

import java.util.List;

/**
 * Puts a list of loaded items into the search results: they join the items found so far and the
 * type filters are built again over all of them.
 */
public class ListLoader {
  public static void load(SearchFragment fragment, List list) {
    fragment.allItems.addAll(list);
    fragment.buildTypeFilters();
  }
}
