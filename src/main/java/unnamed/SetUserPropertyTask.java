/*
 * Task run by a MeasurementSdkClient that sets one user property. execute gets the client's
 * service and calls setUserProperty with the name, the string value, the wrapped object value, the
 * flag and the timestamp inherited from Task.
 */
package unnamed;

public final class SetUserPropertyTask extends MeasurementSdkClient.Task {

    public final String propertyName;
    public final String propertyValueString;
    public final Object propertyValue;
    public final boolean flag;
    public final MeasurementSdkClient owner;




    @Override
    public final void execute() {
        // timestamp is inherited from Task, not set by this class.
        MeasurementSdkClient.getService(owner).setUserProperty(propertyName, propertyValueString,
                WrappedObjects.wrap(propertyValue), flag, timestamp);
    }

    public SetUserPropertyTask(MeasurementSdkClient owner, String propertyName, String propertyValueString, Object propertyValue, boolean flag) {
        // Binds this inner-class instance to the owner client as its enclosing instance, before
        // the fields are assigned.
        owner.super();
        this.owner = owner;
        this.propertyName = propertyName;
        this.propertyValueString = propertyValueString;
        this.propertyValue = propertyValue;
        this.flag = flag;
    }
}
