// Stands in for kotlin.Unit under the name the renamed app code gives it (Completion<Unit>).
package unnamed;

public final class Unit {
    /**
     * kotlin.Unit has one shared instance, but this stub has none.
     */
    private Unit() {
    }
}
