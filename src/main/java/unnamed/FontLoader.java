package unnamed;

/** FontUtils under the name NotificationAccountFragment uses. */
public class FontLoader extends FontUtils {
}
