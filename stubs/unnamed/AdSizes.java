// Stand-in for the Google Mobile Ads ad size (renamed AdSize; HomeFragment imports it too, the app side may add members).
package unnamed;

public class AdSizes {
    public static final AdSizes BANNER = new AdSizes(0, 0, "BANNER");
    private int level;
    private boolean active;

    public AdSizes(int type, int level) {
        this.level = level;
    }

    public AdSizes(int type, int level, String name) {
        this.level = level;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public boolean isActive() {
        return active;
    }

    public boolean isVisible() {
        return active;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getLevel() {
        return level;
    }
}
