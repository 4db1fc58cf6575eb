package badge

import android.content.Context
import android.content.Intent

/**
 * Launcher icon badge. The count goes out as the badge broadcast that launchers with badge
 * support listen for; a launcher without it ignores the broadcast.
 */
object BadgeHelper {

    @JvmStatic
    fun setBadgeCount(context: Context, count: Int) {
        val launchIntent = context.packageManager.getLaunchIntentForPackage(context.packageName)
        val component = launchIntent?.component ?: return
        val intent = Intent("android.intent.action.BADGE_COUNT_UPDATE")
        intent.putExtra("badge_count", maxOf(count, 0))
        intent.putExtra("badge_count_package_name", component.packageName)
        intent.putExtra("badge_count_class_name", component.className)
        context.sendBroadcast(intent)
    }
}
