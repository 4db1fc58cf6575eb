package com.norderix.elinklaw.testing;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcel;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;

/**
 * Finishing hands the result to the system, which copies it through a parcel at that moment; a
 * screen may reuse the objects it put in the result right after finish(). Robolectric keeps the
 * live intent, so this shadow takes the copy at finish() as the system does.
 * Use with {@code @Config(shadows = ParcelingShadowActivity.class)}.
 */
@Implements(Activity.class)
public class ParcelingShadowActivity extends ShadowActivity {

    @Override
    @Implementation
    protected void finish() {
        Intent data = getResultIntent();
        if (data != null) {
            Parcel p = Parcel.obtain();
            data.writeToParcel(p, 0);
            p.setDataPosition(0);
            Intent copy = Intent.CREATOR.createFromParcel(p);
            p.recycle();
            copy.setExtrasClassLoader(realActivity.getClassLoader());
            setResult(getResultCode(), copy);
        }
        super.finish();
    }
}
