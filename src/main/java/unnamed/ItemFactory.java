/*
 * Static helpers that build AdSizes items and read back their active, visible and level state,
 * each by direct delegation to the item.
 */
package unnamed;

public final class ItemFactory {

    /**
     * Creates an active item of the given type with the given level.
     */
    public static AdSizes create(int type, int level) {
        AdSizes item = new AdSizes(type, 0);
        item.setActive(true);
        item.setLevel(level);
        return item;
    }

    public static AdSizes createNamed(int type, int level, String name) {
        // Unlike create, this never calls setActive or setLevel, so the item's state is whatever
        // the three-argument constructor sets.
        return new AdSizes(type, level, name);
    }

    public static boolean isActive(AdSizes item) {
        return item.isActive();

    }

    public static boolean isVisible(AdSizes item) {
        return item.isVisible();

    }

    public static int getLevel(AdSizes item) {
        return item.getLevel();
    }
}
