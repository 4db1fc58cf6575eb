/*
 * Opens a named SharedPreferences file and writes to it synchronously. On Android N and later the
 * file lives in device-protected storage, and its data is moved there from credential storage the
 * first time the name is opened.
 */
package app.push.internal;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

public class PreferenceStore {

    public final SharedPreferences preferences;

    public PreferenceStore(Context context, String name) {
        if (context == null) {
            throw new NullPointerException("context is null!");
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Context deviceContext = context.createDeviceProtectedStorageContext();
            SharedPreferences record = deviceContext.getSharedPreferences("move_to_de_records", Context.MODE_PRIVATE);
            // The record is marked only after a successful move, so a failed move is tried again
            // on the next construction.
            if (!record.getBoolean(name, false)) {
                if (deviceContext.moveSharedPreferencesFrom(context, name)) {
                    SharedPreferences.Editor editor = record.edit();
                    editor.putBoolean(name, true);
                    editor.apply();
                }
            }
            // Reads and writes go to the device-protected copy whether or not the move succeeded.
            preferences = deviceContext.getSharedPreferences(name, Context.MODE_PRIVATE);
        } else {
            preferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
        }
    }

    public boolean remove(String key) {
        if (preferences == null) {
            return false;
        }

        SharedPreferences.Editor editor = preferences.edit();
        if (null != editor) {
            // commit writes synchronously and returns whether the write succeeded.
            return editor.remove(key).commit();
        }
        return false;
    }

    public boolean putString(String key, String value) {
        if (preferences == null) {
            return false;
        }

        SharedPreferences.Editor editor = preferences.edit();
        if (editor != null) {
            return editor.putString(key, value).commit();
        }
        return false;
    }
}
