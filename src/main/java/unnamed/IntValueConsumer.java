/*
 * Passes the stored int to dispatchCode on the accepted object; an argument that is not an
 * EventTarget throws ClassCastException.
 */
package unnamed;

public final class IntValueConsumer implements Consumer2 {

    public final int value;

    public IntValueConsumer(int value) {
        this.value = value;
    }

    @Override
    public final void accept(Object target) {
        int val = value;

        EventTarget eventTarget = (EventTarget) target;
        eventTarget.dispatchCode(val);
    }
}
