/*
 * Declares a message contract: write to an output, report size, give bytes, expose parser, schema
 * and default.
 */
package unnamed;

import com.google.android.gms.internal.ads.zzefz;

public interface SerializableMessage extends Initializable {
	void write(zzefz output) throws zzefz.zza;
	int getSize();
	byte[] toByteArray();
	MessageField getParser();
	FieldType getSchema();
	MessageField getDefaultInstance();
}
