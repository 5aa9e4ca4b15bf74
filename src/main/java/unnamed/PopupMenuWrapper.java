package unnamed;

import android.content.Context;
import android.view.View;

import androidx.appcompat.widget.PopupMenu;

/**
 * AppCompat's PopupMenu under the name the screens use, with its item listener.
 */
public class PopupMenuWrapper extends PopupMenu {

  /**
   * Adds nothing to PopupMenu's listener; it only gives the screens their own type name.
   */
  public interface MenuItemClickListener extends PopupMenu.OnMenuItemClickListener {
  }

  public PopupMenuWrapper(Context context, View anchor) {
    super(context, anchor);
  }
}
