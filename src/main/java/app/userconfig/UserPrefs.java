/*
 * Keeps an account and a password as strings under fixed keys in one private SharedPreferences
 * file, opened by name through the given Context on every call. Writes use commit, which writes
 * synchronously, and its result is ignored. Most methods catch any exception and print it, so a
 * null context gives null from the getters and no change from the others, while clearPassword
 * returns early on null instead.
 */
package app.userconfig;

import android.content.Context;
import android.content.SharedPreferences;

import com.norderix.elinklaw.util.StringUtils;

/**
 * 用户偏好设置信息管理
 * 
 */
public class UserPrefs {
  public static final String PREFS_NAME = "UserConfig";
  public static final String ACCOUNT_KEY = "userAccount";
  public static final String PASSWORD_KEY = "userPassword";


  /**
   * 删除偏好设置信息
   * @param context 上下文对象
   */
  public static void clearPrefs(Context context) {
    try {
      SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
      // clear removes every key in this file, so the account is lost along with the password.
      settings.edit().clear().commit();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
  
  /**
   * 删除密码
   * @param context
   */
  public static void clearPassword(Context context) {
    if(context == null) {
      return;
    }
    SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    // Storing null through putString removes the key, so getPassword then returns null while the
    // account stays.
    settings.edit().putString(PASSWORD_KEY, null).commit();
  }
  
  /**
   * 获取用户帐号
   * @param context 上下文对象
   * @return 用户帐号， 不存在 null
   */
  public static String getAccount(Context context) {
    try {
      SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
      return settings.getString(ACCOUNT_KEY, null);
    } catch (Exception e) {
      e.printStackTrace();
    }
    return null;
  }
  
  /**
   * 获取用户密码
   * @param context 上下文对象
   * @return 用户密码， 不存在 null
   */
  public static String getPassword(Context context) {
    try {
      SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
      return settings.getString(PASSWORD_KEY, null);
    } catch (Exception e) {
      e.printStackTrace();
    }
    return null;
  }

  /**
   * 保存用户帐号
   * @param context 上下文对象
   * @param userAccount 用户帐号
   */
  public static void saveAccount(Context context, String userAccount) {
    try {
      // When StringUtils.isEmpty reports the account empty nothing is written, so saving an empty
      // account leaves the earlier one in place.
      if(!StringUtils.isEmpty(userAccount)) {
        SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        settings.edit().putString(ACCOUNT_KEY, userAccount).commit();
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
  
  /**
   * 保存用户密码
   * @param context 上下文对象
   * @param userPwd 用户密码
   */
  public static void savePassword(Context context, String userPwd) {
    try {
      // Same guard as for the account: an empty password cannot overwrite a stored one, so
      // removing it needs clearPassword.
      if(!StringUtils.isEmpty(userPwd)) {
        SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        settings.edit().putString(PASSWORD_KEY, userPwd).commit();
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
}
