/*
 * Turns system and app broadcasts into an explicit "arui.alarm.action" broadcast to SendReceiver.
 * The "notification.receiver" action schedules that broadcast as a repeating wake-up alarm every
 * 15 seconds, starting now. Unlock, boot completion, Wi-Fi state changes and network state changes
 * each send it once, immediately. Each action is checked in its own if, and an intent carries one
 * action, so one branch runs per delivery.
 */
package com.norderix.elinklaw;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;

public class NotificationService extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if ("notification.receiver".equals(intent.getAction())) {
            System.out.println("重启监听推送服务广播");
            Intent alarmIntent = new Intent(context, SendReceiver.class);
            alarmIntent.setAction("arui.alarm.action");
            alarmIntent.setFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES); // 设置这个属性完成在安装后根本没有启动时,就能接收到广播
            long triggerAtTime = System.currentTimeMillis();
            // Request code 0 with FLAG_UPDATE_CURRENT gives the same PendingIntent on every call,
            // so a repeated "notification.receiver" replaces the existing alarm instead of adding
            // a second one.
            PendingIntent sender = PendingIntent.getBroadcast(context, 0, alarmIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            // 15秒一个周期，不停的发送广播
            AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            // 1000 * 15 = 15000 ms, and triggerAtTime is now, so the first broadcast goes out at
            // once. Since API 19 the platform may batch repeating alarms, so the spacing is not
            // exact.
            am.setRepeating(
                    AlarmManager.RTC_WAKEUP, triggerAtTime, 1000 * 15, sender);
        }
        if (Intent.ACTION_USER_PRESENT.equals(intent.getAction())){
            System.out.println("监听屏幕解锁事件");
            Intent alarmIntent = new Intent(context, SendReceiver.class);
            alarmIntent.setAction("arui.alarm.action");
            alarmIntent.setFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES); // 设置这个属性完成在安装后根本没有启动时,就能接收到广播
            // Sent directly rather than through the alarm, so SendReceiver runs once per unlock
            // and nothing is rescheduled.
            context.sendBroadcast(alarmIntent);
        }
        if (Intent.ACTION_BOOT_COMPLETED.equals(intent.getAction())){
            Intent alarmIntent = new Intent(context, SendReceiver.class);
            alarmIntent.setAction("arui.alarm.action");
            alarmIntent.setFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES); // 设置这个属性完成在安装后根本没有启动时,就能接收到广播
            context.sendBroadcast(alarmIntent);
        }
        if (WifiManager.WIFI_STATE_CHANGED_ACTION.equals(intent.getAction())){
            Intent alarmIntent = new Intent(context, SendReceiver.class);
            alarmIntent.setAction("arui.alarm.action");
            alarmIntent.setFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES); // 设置这个属性完成在安装后根本没有启动时,就能接收到广播
            context.sendBroadcast(alarmIntent);
        }
        if (WifiManager.NETWORK_STATE_CHANGED_ACTION.equals(intent.getAction())){
            Intent alarmIntent = new Intent(context, SendReceiver.class);
            alarmIntent.setAction("arui.alarm.action");
            alarmIntent.setFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES); // 设置这个属性完成在安装后根本没有启动时,就能接收到广播
            context.sendBroadcast(alarmIntent);
        }
    }
}
