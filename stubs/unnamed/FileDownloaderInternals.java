// Stand-in for FileDownloader's IFileDownloadIPCCallback AIDL interface as renamed in the MISC fragments of unnamed/
// (FileDownloadIpcService); only the members that file calls.
package unnamed;

import android.os.IBinder;
import android.os.IInterface;

interface FileDownloadIpcCallback extends IInterface {
    final class Stub {
        private static final String DESCRIPTOR = "com.liulishuo.filedownloader.i.IFileDownloadIPCCallback";

        /** The local callback behind the binder, or one that only hands back the remote binder. */
        static FileDownloadIpcCallback asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            if (local instanceof FileDownloadIpcCallback) {
                return (FileDownloadIpcCallback) local;
            }
            return () -> binder;
        }
    }
}
