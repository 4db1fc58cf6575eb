// Stand-in for the MayI permission library (com.thanosfisherman.mayi); working replacement using the
// platform's own permission request. The chain as the callers use it:
// MayI.withActivity(activity)         - start a request for an activity
//     .withPermissions(permissions...) - the permissions wanted
//     .onResult(result)                - told the outcome: one PermissionBean per permission
//     .onRationale((list, token) -> ..) - told the permissions the system says need an explanation;
//                                       token.continuePermissionRequest() goes on with the request,
//                                       token.skipPermissionRequest() skips it
//     .check()                         - check and, for those not granted, ask.
// The request goes through the activity's result registry (which calls
// ActivityCompat.requestPermissions) when the activity is a ComponentActivity.
package com.thanosfisherman.mayi;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class MayI {

    private static final AtomicInteger NEXT_KEY = new AtomicInteger();
    private static final int REQUEST_CODE = 0x4D49;

    private final Activity activity;
    private String[] permissions = new String[0];
    private Function1<? super List<PermissionBean>, Unit> onResult;
    private Function2<? super List<PermissionBean>, ? super PermissionToken, Unit> onRationale;

    public static MayI withActivity(Activity activity) {
        return new MayI(activity);
    }

    private MayI(Activity activity) {
        this.activity = activity;
    }

    public MayI withPermissions(String... permissions) {
        this.permissions = permissions == null ? new String[0] : permissions;
        return this;
    }

    public MayI onResult(Function1<? super List<PermissionBean>, Unit> onResult) {
        this.onResult = onResult;
        return this;
    }

    public MayI onRationale(Function2<? super List<PermissionBean>, ? super PermissionToken, Unit> onRationale) {
        this.onRationale = onRationale;
        return this;
    }

    /** Reports at once when all are granted, else asks for the rest. */
    public void check() {
        final List<String> missing = new ArrayList<>();
        List<PermissionBean> needRationale = new ArrayList<>();
        for (String permission : permissions) {
            if (!isGranted(permission)) {
                missing.add(permission);
                if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                    needRationale.add(new PermissionBean(permission, false, false));
                }
            }
        }
        if (missing.isEmpty()) {
            deliver();
            return;
        }
        if (!needRationale.isEmpty() && onRationale != null) {
            onRationale.invoke(needRationale, new PermissionToken() {
                private boolean used;

                @Override
                public void continuePermissionRequest() {
                    if (!used) {
                        used = true;
                        request(missing);
                    }
                }

                @Override
                public void skipPermissionRequest() {
                    if (!used) {
                        used = true;
                        deliver();
                    }
                }
            });
            return;
        }
        request(missing);
    }

    private boolean isGranted(String permission) {
        return ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED;
    }

    private void request(List<String> missing) {
        String[] asked = missing.toArray(new String[0]);
        if (activity instanceof ComponentActivity) {
            final ActivityResultLauncher<String[]>[] holder = new ActivityResultLauncher[1];
            holder[0] = ((ComponentActivity) activity).getActivityResultRegistry().register(
                    "mayi_request_" + NEXT_KEY.incrementAndGet(),
                    new ActivityResultContracts.RequestMultiplePermissions(),
                    new ActivityResultCallback<Map<String, Boolean>>() {
                        @Override
                        public void onActivityResult(Map<String, Boolean> result) {
                            holder[0].unregister();
                            deliver();
                        }
                    });
            holder[0].launch(asked);
        } else {
            // A plain Activity gives no result callback to a library; the request is shown and the
            // state as it stands now is reported.
            ActivityCompat.requestPermissions(activity, asked, REQUEST_CODE);
            deliver();
        }
    }

    private void deliver() {
        if (onResult == null) {
            return;
        }
        List<PermissionBean> result = new ArrayList<>();
        for (String permission : permissions) {
            boolean granted = isGranted(permission);
            boolean permanentlyDenied = !granted
                    && !ActivityCompat.shouldShowRequestPermissionRationale(activity, permission);
            result.add(new PermissionBean(permission, granted, permanentlyDenied));
        }
        onResult.invoke(result);
    }
}
