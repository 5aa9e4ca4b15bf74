/*
 * Binder callback that receives a ParcelFileDescriptor, with a separate call that receives a zzazl
 * value.
 */
package unnamed;

import android.os.IInterface;
import android.os.ParcelFileDescriptor;

import com.google.android.gms.internal.ads.zzazl;

public interface FileDescriptorCallback extends IInterface {
    void onFileDescriptor(ParcelFileDescriptor parcelFileDescriptor);

    void onMetadata(zzazl info);
}
