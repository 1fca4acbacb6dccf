/*
 * Wraps the "settings" SharedPreferences file behind getters with fixed defaults: first use true,
 * pro false, day mode true, font size 22 and app font true. getInstance is synchronized and keys
 * the singleton to the application context, rebuilding it when a different one arrives. Setters
 * use apply(), which updates the in-memory values at once and writes to disk in the background, so
 * a read right after a set sees the new value.
 */
package com.melderen.caigentan.db;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's stored settings. One instance per application; a new application gets a new one, so
 * it never keeps the preferences of an earlier one.
 */
public class MySPEdit {
    private static MySPEdit instance;
    private final Context context;
    private final SharedPreferences sp;

    private MySPEdit(Context context) {
        this.context = context;
        sp = context.getSharedPreferences("settings", Context.MODE_PRIVATE);
    }

    public static synchronized MySPEdit getInstance(Context context) {
        // Keeping the application context rather than the caller's stops the static instance from
        // holding on to an activity.
        Context appContext = context.getApplicationContext();
        if (instance == null || instance.context != appContext) {
            instance = new MySPEdit(appContext);
        }
        return instance;
    }

    // 首次使用：直到首次加载数据库
    public boolean getIsFirstUse() {
        return sp.getBoolean("isFirstUse", true);
    }

    public void setIsFirstUse(boolean isFirstUse) {
        sp.edit().putBoolean("isFirstUse", isFirstUse).apply();
    }

    // 去广告：只有确认的购买才会设为true
    public boolean getProState() {
        return sp.getBoolean("proState", false);
    }

    public void setProState(boolean proState) {
        sp.edit().putBoolean("proState", proState).apply();
    }

    public boolean getIsDayMode() {
        return sp.getBoolean("isDayMode", true);
    }

    public void setIsDayMode(boolean isDayMode) {
        sp.edit().putBoolean("isDayMode", isDayMode).apply();
    }

    // 字体大小：18、22或26
    public int getFontSize() {
        return sp.getInt("fontSize", 22);
    }

    public void setFontSize(int fontSize) {
        sp.edit().putInt("fontSize", fontSize).apply();
    }

    // true用应用自带字体，false用系统字体
    public boolean isAppFont() {
        return sp.getBoolean("isAppFont", true);
    }

    public void setIsAppFont(boolean isAppFont) {
        sp.edit().putBoolean("isAppFont", isAppFont).apply();
    }
}
