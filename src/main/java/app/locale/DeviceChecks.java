/*
 * Groups independent static helpers: NFC and network state checks, a mapping of result codes to
 * login codes, a digit-only test and a version check on an installed service package. The methods
 * share no state and may be called in any order, each using only its arguments.
 */
package app.locale;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.nfc.NfcAdapter;

import com.norderix.elinklaw.task.code.ResultCode;
import com.norderix.elinklaw.util.NxpLog;

import java.util.regex.Pattern;

public class DeviceChecks {

    @SuppressLint("NewApi")
    public static boolean isNfcDisabled(Context context) {
        NfcAdapter instance = null;
        try {
            instance = NfcAdapter.getDefaultAdapter(context);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (instance != null && instance.isEnabled()) return false;
        else return true;
    }

    public static boolean isNetworkDisconnected(Context context) {
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Indexes 0 and 1 are ConnectivityManager's mobile and wifi types; a null info for either
        // is treated as disconnected.
        NetworkInfo mobileInfo = connectivity.getNetworkInfo(0);
        NetworkInfo wifiInfo = connectivity.getNetworkInfo(1);
        NetworkInfo.State mobile = mobileInfo != null ? mobileInfo.getState() : NetworkInfo.State.DISCONNECTED;
        NetworkInfo.State wifi = wifiInfo != null ? wifiInfo.getState() : NetworkInfo.State.DISCONNECTED;
        // Wifi that is connected or still connecting is enough to count as online; otherwise
        // mobile decides, so wifi DISCONNECTED with mobile CONNECTING returns false.
        if (wifi == NetworkInfo.State.CONNECTED || wifi == NetworkInfo.State.CONNECTING) {
            return false;
        }
        return mobile != NetworkInfo.State.CONNECTED && mobile != NetworkInfo.State.CONNECTING;
    }

    /**
     * Starts from 9001 as the fallback, so any code with no case maps to 9001, while 0 maps to
     * 9000.
     */
    public static int mapResultCode(int nxpCode) {
        int nxpLoginResultCode = 9001;
        switch(nxpCode) {
            case(0):
                nxpLoginResultCode = 9000;
                break;
            case(ResultCode.TRANSIT_BUSINESS_RECHARGISSUEESAVE_FAILURE):
                nxpLoginResultCode = 9002;
                break;
            case(ResultCode.TRANSIT_BUSINESS_HAVE_OPENED_SUCCESS):
                // passed through unchanged
                nxpLoginResultCode = nxpCode;
                break;
            case(ResultCode.NETWORD_DISABLE):
                nxpLoginResultCode = 6002;
                break;
            case(ResultCode.NFC_CONNECTION_USED):
                nxpLoginResultCode = 6000;
                break;
            case(ResultCode.NFC_NO_START):
                nxpLoginResultCode = 6001;
                break;
            default:
                break;
        }
        return nxpLoginResultCode;
    }

    public static boolean isDigitsOnly(String str) {
        // matches() requires the whole string to be digits; since * also allows zero characters,
        // an empty string returns true.
        return Pattern.compile("[0-9]*").matcher(str).matches();
    }

    public static boolean isNxpServiceInstalled(Context context) {
        final String PACKAGE_NAME = "com.nxp.nfceeapi.service";
        boolean isCompatible = false;
        try {
            // Throws NameNotFoundException when the package is absent, which the catch below turns
            // into a logged false.
            String nxpServiceVersion = context.getPackageManager().getPackageInfo(PACKAGE_NAME, 0).versionName;
            int indexDash=nxpServiceVersion.indexOf('_');
            // Keeps only the text before the first underscore, so "4.1.1_x" is compared as "4.1.1"
            // and accepted.
            if(indexDash>=0) {
                nxpServiceVersion = nxpServiceVersion.substring(0,indexDash);
            }
            // Only these three versions return true; any other falls through to false.
            if(nxpServiceVersion.equals("3.1.0")) {
                isCompatible = true;
                return isCompatible;
            } else  if(nxpServiceVersion.equals("4.1.1")) {
                isCompatible = true;
                return isCompatible;
            } else if(nxpServiceVersion.equals("4.1.2")) {
                isCompatible = true;
                return isCompatible;
            } else {
                isCompatible = false;
            }
        } catch (PackageManager.NameNotFoundException ex) {
            ex.printStackTrace();
            NxpLog.logInfoTagged("----nxp----Channel_", "  Package " + PACKAGE_NAME + " can't be found. Please check the ROM of the phone.");
            isCompatible = false;
        }
        return isCompatible;
    }

}
