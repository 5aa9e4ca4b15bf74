/*
 * Defines the binder contract of a download service and its two sides. Stub turns an incoming
 * transaction code and parcel into a call on the local implementation, and Proxy turns a call into
 * a parcel sent to the remote binder under the same code. Both sides must write and read arguments
 * in the same order: booleans travel as int 1 or 0, and optional objects as a presence int
 * followed by the object. Every numbered call writes and checks the descriptor string first, and
 * asInterface decides whether a caller gets the local object or a Proxy.
 */
package unnamed;

import android.app.Notification;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.liulishuo.filedownloader.model.FileDownloadHeader;

public interface FileDownloadIpcService extends IInterface {
  boolean hasTask(String url, String path);

  void startDownload(String url, String path, boolean isDirectory, int progressCount, int progressInterval, int retryCount, boolean forceDownload, FileDownloadHeader header, boolean wifiOnly) throws RemoteException;

  boolean isDownloading(int downloadId);

  boolean pauseDownload(int id) throws RemoteException;

  void unregisterCallback(FileDownloadIpcCallback callback) throws RemoteException;

  void registerCallback(FileDownloadIpcCallback callback) throws RemoteException;

  void stopForeground(boolean removeNotification) throws RemoteException;

  long getTotal(int id);

  boolean isPaused(int id) throws RemoteException;

  long getSoFar(int id);

  void stopService() throws RemoteException;

  void stopAll();

  byte getStatus(int id) throws RemoteException;

  void startForeground(int id, Notification notification);

  boolean isIdle();

  abstract class Stub extends Binder implements FileDownloadIpcService {
    public Stub() {
      // Attaching under the descriptor lets queryLocalInterface in asInterface find this object
      // when the caller and the service share a process.
      this.attachInterface(this, "com.liulishuo.filedownloader.i.IFileDownloadIPCService");
    }

    public static FileDownloadIpcService asInterface(IBinder obj) {
      // A null binder gives null. A binder whose local interface is a FileDownloadIpcService is
      // returned directly, and any other binder is wrapped in a Proxy that marshals calls.
      if (obj == null) {
        return null;
      } else {
        IInterface localInterface = obj.queryLocalInterface("com.liulishuo.filedownloader.i.IFileDownloadIPCService");
        return (FileDownloadIpcService)(localInterface != null && localInterface instanceof FileDownloadIpcService ? (FileDownloadIpcService)localInterface : new Proxy(obj));
      }
    }

    @Override
    public IBinder asBinder() {
      return this;
    }

    /**
     * Each numbered case first enforces the descriptor token that Proxy wrote, then reads the
     * arguments in the order Proxy wrote them.
     */
    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
      switch (code) {
        // Callback registration and unregistration write nothing to reply, which matches the
        // one-way transacts with a null reply in Proxy.
        case 1:
          data.enforceInterface("com.liulishuo.filedownloader.i.IFileDownloadIPCService");
          this.registerCallback(FileDownloadIpcCallback.Stub.asInterface(data.readStrongBinder()));
          return true;
        case 2:
          data.enforceInterface("com.liulishuo.filedownloader.i.IFileDownloadIPCService");
          this.unregisterCallback(FileDownloadIpcCallback.Stub.asInterface(data.readStrongBinder()));
          return true;
        case 3:
          data.enforceInterface("com.liulishuo.filedownloader.i.IFileDownloadIPCService");
          boolean taskExists = this.hasTask(data.readString(), data.readString());
          // writeNoException must come before the result, so that the caller's readException finds
          // the status header before it reads the value.
          reply.writeNoException();
          reply.writeInt(taskExists ? 1 : 0);
          return true;
        case 4:
          data.enforceInterface("com.liulishuo.filedownloader.i.IFileDownloadIPCService");
          FileDownloadHeader header = null;
          // Java evaluates arguments left to right, so the reads follow Proxy's write order: url,
          // path, isDirectory, progressCount, progressInterval, retryCount, forceDownload, the
          // header flag and header, then wifiOnly. header stays null when its presence int is 0.
          this.startDownload(data.readString(), data.readString(), data.readInt() != 0, data.readInt(), data.readInt(), data.readInt(), data.readInt() != 0, data.readInt() != 0 ? (FileDownloadHeader)FileDownloadHeader.CREATOR.createFromParcel(data) : header, data.readInt() != 0);
          reply.writeNoException();
          return true;
        case 5:
          data.enforceInterface("com.liulishuo.filedownloader.i.IFileDownloadIPCService");
          boolean pauseResult = this.pauseDownload(data.readInt());
          reply.writeNoException();
          reply.writeInt(pauseResult ? 1 : 0);
          return true;
        case 6:
          data.enforceInterface("com.liulishuo.filedownloader.i.IFileDownloadIPCService");
          this.stopService();
          reply.writeNoException();
          return true;
        case 7:
          data.enforceInterface("com.liulishuo.filedownloader.i.IFileDownloadIPCService");
          boolean downloading = this.isDownloading(data.readInt());
          reply.writeNoException();
          reply.writeInt(downloading ? 1 : 0);
          return true;
        case 8:
          data.enforceInterface("com.liulishuo.filedownloader.i.IFileDownloadIPCService");
          long total = this.getTotal(data.readInt());
          reply.writeNoException();
          reply.writeLong(total);
          return true;
        case 9:
          data.enforceInterface("com.liulishuo.filedownloader.i.IFileDownloadIPCService");
          long soFar = this.getSoFar(data.readInt());
          reply.writeNoException();
          reply.writeLong(soFar);
          return true;
        case 10:
          data.enforceInterface("com.liulishuo.filedownloader.i.IFileDownloadIPCService");
          byte status = this.getStatus(data.readInt());
          reply.writeNoException();
          // The status travels as a single byte, which Proxy.getStatus reads back with readByte.
          reply.writeByte(status);
          return true;
        case 11:
          data.enforceInterface("com.liulishuo.filedownloader.i.IFileDownloadIPCService");
          boolean idle = this.isIdle();
          reply.writeNoException();
          reply.writeInt(idle ? 1 : 0);
          return true;
        case 12:
          data.enforceInterface("com.liulishuo.filedownloader.i.IFileDownloadIPCService");
          Notification notification = null;
          // The Notification is unparcelled only when its presence int is non-zero. No reply is
          // written, as in case 13.
          this.startForeground(data.readInt(), data.readInt() != 0 ? (Notification)Notification.CREATOR.createFromParcel(data) : notification);
          return true;
        case 13:
          data.enforceInterface("com.liulishuo.filedownloader.i.IFileDownloadIPCService");
          this.stopForeground(data.readInt() != 0);
          return true;
        case 14:
          data.enforceInterface("com.liulishuo.filedownloader.i.IFileDownloadIPCService");
          boolean paused = this.isPaused(data.readInt());
          reply.writeNoException();
          reply.writeInt(paused ? 1 : 0);
          return true;
        case 15:
          data.enforceInterface("com.liulishuo.filedownloader.i.IFileDownloadIPCService");
          this.stopAll();
          reply.writeNoException();
          return true;
        // For this code, the reply is the descriptor string itself, and no token is checked first.
        case 1598968902:
          reply.writeString("com.liulishuo.filedownloader.i.IFileDownloadIPCService");
          return true;
        default:
          // Unknown codes fall back to Binder's default handling.
          return super.onTransact(code, data, reply, flags);
      }
    }

    public static class Proxy implements FileDownloadIpcService {
      /**
       * The binder of the service side; every marshalled call is sent through it.
       */
      public IBinder remote;

      public Proxy(IBinder remote) {
        this.remote = remote;
      }

      @Override
      public boolean hasTask(String url, String path) {
        throw new RuntimeException("Stub!");
      }

      @Override
      public void startDownload(String url, String path, boolean isDirectory, int progressCount, int progressInterval, int retryCount, boolean forceDownload, FileDownloadHeader header, boolean wifiOnly) throws RemoteException {
        // Both parcels are recycled in finally, so they return to the pool even when transact
        // throws.
        Parcel parcel = Parcel.obtain();
        Parcel reply = Parcel.obtain();

        try {
          parcel.writeInterfaceToken("com.liulishuo.filedownloader.i.IFileDownloadIPCService");
          parcel.writeString(url);
          parcel.writeString(path);
          parcel.writeInt(isDirectory ? 1 : 0);
          parcel.writeInt(progressCount);
          parcel.writeInt(progressInterval);
          parcel.writeInt(retryCount);
          parcel.writeInt(forceDownload ? 1 : 0);
          // The presence int tells the Stub whether a FileDownloadHeader follows in the parcel.
          if (header != null) {
            parcel.writeInt(1);
            header.writeToParcel(parcel, 0);
          } else {
            parcel.writeInt(0);
          }

          parcel.writeInt(wifiOnly ? 1 : 0);
          this.remote.transact(4, parcel, reply, 0);
          // Rethrows any exception the service side reported before the call returns.
          reply.readException();
        } finally {
          reply.recycle();
          parcel.recycle();
        }
      }

      @Override
      public boolean isDownloading(int id) {
        throw new RuntimeException("Stub!");
      }

      @Override
      public boolean pauseDownload(int id) throws RemoteException {
        Parcel parcel = Parcel.obtain();
        Parcel reply = Parcel.obtain();

        boolean result;
        try {
          parcel.writeInterfaceToken("com.liulishuo.filedownloader.i.IFileDownloadIPCService");
          parcel.writeInt(id);
          this.remote.transact(5, parcel, reply, 0);
          reply.readException();
          // Any non-zero int decodes as true, mirroring the 1 or 0 written in case 5.
          int value = reply.readInt();
          result = value != 0;
        } finally {
          reply.recycle();
          parcel.recycle();
        }

        return result;
      }

      @Override
      public void unregisterCallback(FileDownloadIpcCallback callback) throws RemoteException {
        // This call is one-way: no reply parcel is obtained, and flag 1 makes transact return
        // without waiting for the service.
        Parcel parcel = Parcel.obtain();

        try {
          IBinder binder;
          // A null callback is sent as a null binder.
          if (callback != null) {
            binder = callback.asBinder();
          } else {
            binder = null;
          }

          parcel.writeInterfaceToken("com.liulishuo.filedownloader.i.IFileDownloadIPCService");
          parcel.writeStrongBinder(binder);
          this.remote.transact(2, parcel, null, 1);
        } finally {
          parcel.recycle();
        }
      }

      @Override
      public void registerCallback(FileDownloadIpcCallback callback) throws RemoteException {
        Parcel parcel = Parcel.obtain();

        try {
          IBinder binder;
          if (callback != null) {
            binder = callback.asBinder();
          } else {
            binder = null;
          }

          parcel.writeInterfaceToken("com.liulishuo.filedownloader.i.IFileDownloadIPCService");
          parcel.writeStrongBinder(binder);
          this.remote.transact(1, parcel, null, 1);
        } finally {
          parcel.recycle();
        }
      }

      @Override
      public void stopForeground(boolean cancelNotification) throws RemoteException {
        Parcel parcel = Parcel.obtain();

        try {
          parcel.writeInterfaceToken("com.liulishuo.filedownloader.i.IFileDownloadIPCService");
          parcel.writeInt(cancelNotification ? 1 : 0);
          // This call is one-way like callback registration, so a failure on the service side is
          // not reported back to the caller.
          this.remote.transact(13, parcel, null, 1);
        } finally {
          parcel.recycle();
        }
      }

      @Override
      public long getTotal(int id) {
        throw new RuntimeException("Stub!");
      }

      @Override
      public boolean isPaused(int id) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();

        boolean result;
        try {
          data.writeInterfaceToken("com.liulishuo.filedownloader.i.IFileDownloadIPCService");
          data.writeInt(id);
          this.remote.transact(14, data, reply, 0);
          reply.readException();
          int value = reply.readInt();
          result = value != 0;
        } finally {
          reply.recycle();
          data.recycle();
        }

        return result;
      }

      @Override
      public long getSoFar(int id) {
        throw new RuntimeException("Stub!");
      }

      @Override
      public void stopService() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();

        try {
          data.writeInterfaceToken("com.liulishuo.filedownloader.i.IFileDownloadIPCService");
          // The call waits for the reply even though there is no result, so that any exception
          // from the service reaches the caller.
          this.remote.transact(6, data, reply, 0);
          reply.readException();
        } finally {
          reply.recycle();
          data.recycle();
        }
      }

      @Override
      public IBinder asBinder() {
        // Returns the wrapped remote binder rather than the Proxy itself.
        return this.remote;
      }

      @Override
      public byte getStatus(int id) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();

        byte status;
        try {
          data.writeInterfaceToken("com.liulishuo.filedownloader.i.IFileDownloadIPCService");
          data.writeInt(id);
          this.remote.transact(10, data, reply, 0);
          reply.readException();
          // The byte is read after readException, mirroring case 10, which writes writeNoException
          // and then writeByte.
          status = reply.readByte();
        } finally {
          reply.recycle();
          data.recycle();
        }

        return status;
      }

      @Override
      public void stopAll() {
        throw new RuntimeException("Stub!");
      }

      @Override
      public boolean isIdle() {
        throw new RuntimeException("Stub!");
      }

      @Override
      public void startForeground(int id, Notification notification) {
        throw new RuntimeException("Stub!");
      }
    }
  }
}
