/*
 * Fetches a start and end pair through the reflected method and copies it into the sensor's range,
 * leaving both values at -1 otherwise.
 */
package unnamed;

import java.lang.reflect.InvocationTargetException;
import java.util.List;

public final class SensorRangeTask extends ReflectionTask {

    public List<Long> range = null;

    public SensorRangeTask(SensorHost host, String prefix, String key, KeyType keyType, int type, int constraint) {
        super(host, prefix, key, keyType, type, 31);
    }

    @Override
    public final void readRange() throws IllegalAccessException, InvocationTargetException {

        // Resetting first means a throwing invocation, or a list without exactly two elements,
        // leaves -1 in both. A null result is not cached, so the next call tries again.
        sensor.setRangeStart(-1L);
        sensor.setRangeEnd(-1L);

        // the reflected call is made only once and its result cached
        if (range == null)
            range = (List<Long>) method.invoke(null, arguments.get());

        if (range != null && range.size() == 2) {
            synchronized (sensor) {
                sensor.setRangeStart(range.get(0));
                sensor.setRangeEnd(range.get(1));
            }
        }
    }
}
