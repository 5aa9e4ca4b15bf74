/*
 * Gives access to an optional sync facade, looked up by class name when this class loads, or to a
 * default whose hooks do nothing. getInstance(true) returns the sync facade as is, which is null
 * when none was found. getSyncInstance falls back to the default instead.
 */
package unnamed;

import android.content.Context;

import io.realm.RealmConfiguration;
import io.realm.exceptions.RealmException;
import io.realm.internal.OsRealmConfig;

import java.lang.reflect.InvocationTargetException;

public class RealmSyncFacadeHolder {
    public static final RealmSyncFacadeHolder DEFAULT;
    public static RealmSyncFacadeHolder SYNC_FACADE = null;

    // The sync implementation is only loaded when it is present on the classpath.
    static {
        DEFAULT = new RealmSyncFacadeHolder();
        try {
            Class<?> syncRealmClass = Class.forName("io.realm.internal.SyncObjectServerFacade");
            // The loaded class must extend this class; otherwise the cast throws a
            // ClassCastException, which is not caught here.
            SYNC_FACADE = (RealmSyncFacadeHolder) syncRealmClass.getDeclaredConstructor().newInstance();

        } catch (ClassNotFoundException ignored) {
        } catch (InstantiationException e) {
            throw new RealmException("Failed to init SyncObjectServerFacade", e);
        } catch (IllegalAccessException e) {
            throw new RealmException("Failed to init SyncObjectServerFacade", e);
        } catch (NoSuchMethodException e) {
            throw new RealmException("Failed to init SyncObjectServerFacade", e);
        } catch (InvocationTargetException e) {
            //noinspection ThrowableResultOfMethodCallIgnored
            throw new RealmException("Failed to init SyncObjectServerFacade", e.getTargetException());
        }

    }

    public static RealmSyncFacadeHolder getInstance(boolean sync) {
        if (sync) {
            return SYNC_FACADE;
        }

        return DEFAULT;
    }

    public static RealmSyncFacadeHolder getSyncInstance() {
        return SYNC_FACADE != null ? SYNC_FACADE : DEFAULT;
    }

    /**
     * The default hooks do nothing. The value-returning ones give null, except getSessionArgs,
     * which gives an array of 14 null entries.
     */
    public void onRealmOpened(RealmConfiguration configuration)  { }
    public void onRealmClosed(RealmConfiguration configuration) { }
    public Object[] getSessionArgs(RealmConfiguration configuration) { return new Object[14]; }
    public String getSyncUserId(RealmConfiguration configuration) { return null; }
    public String getRealmPath(RealmConfiguration configuration) {return null;}
    public void startSync(Context context, String userId) { }
    public void configure(OsRealmConfig osRealmConfig) {
    }
}
