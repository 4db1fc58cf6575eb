package parcels;

import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * Turns lists of parcelable items into the ArrayList a Bundle takes.
 */
public final class ParcelUtil {
	public static final ParcelUtil INSTANCE = new ParcelUtil();

	private ParcelUtil() {
	}

	public <T extends Parcelable> ArrayList<T> toParcelableList(List<T> items) {
		return items == null ? new ArrayList<T>() : new ArrayList<T>(items);
	}
}
