/*
 * Static helpers that change how an activity's window draws the system bars. One lets content run
 * under transparent status and navigation bars, and into the display cutout on Android 9 and
 * later. It also hides the bars until the user swipes. The other switches status-bar icons between
 * dark and light, using the view flag below Android 11 and the insets controller from Android 11
 * on. Both return without change if the window's decor view does not exist yet.
 */
package com.melderen.caigentan.utils;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowInsetsController;
import android.view.WindowManager;

import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;

public class StatusBarUtil {

    /**
     * 适配沉浸式状态栏
     */
    public static void enableFullScreen(Activity activity) {
        final Window window = activity.getWindow();
        // peekDecorView does not create the decor view, so calling this before the content view is
        // set makes it a no-op.
        final View decorView = window.peekDecorView();
        if (decorView == null) {
            return;
        }

        // 1. 让内容延伸到系统栏区域（核心）
        WindowCompat.setDecorFitsSystemWindows(window, false);

        // 2. 设置状态栏和导航栏为透明色
        window.setStatusBarColor(Color.TRANSPARENT);
        window.setNavigationBarColor(Color.TRANSPARENT);

        // 3. 适配刘海屏（Android 9.0+）
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowManager.LayoutParams lp = window.getAttributes();
            // Short-edges mode lets the window draw into the cutout along the short screen edges.
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            window.setAttributes(lp);
        }

        // 4. 沉浸式模式（隐藏系统栏，上滑临时显示）
        WindowInsetsControllerCompat controller = WindowCompat.getInsetsController(window, decorView);
        controller.hide(WindowInsetsCompat.Type.systemBars()); // 隐藏状态栏+导航栏
        // An edge swipe shows the bars for a while without leaving the hidden state.
        controller.setSystemBarsBehavior(WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
    }

    /**
     * 设置状态栏文字颜色（兼容 Android 11+）
     * @param activity 目标页面
     * @param isLightStatusBar true: 深色文字（浅色模式）, false: 浅色文字（深色模式）
     */
    public static void setStatusBarTextColor(Activity activity, boolean isLightStatusBar) {
        final Window window = activity.getWindow();
        final View decorView = window.peekDecorView();
        if (decorView == null) {
            return;
        }

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            // Android 11 以下：使用旧的 systemUiVisibility 逻辑
            int flags = decorView.getSystemUiVisibility();
            if (isLightStatusBar) {
                // Sets or clears only the light-status-bar bit, leaving the other visibility flags
                // as they were.
                flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR; // 深色文字
            } else {
                flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR; // 浅色文字
            }
            decorView.setSystemUiVisibility(flags);
        } else {
            // Android 11+：使用新的 WindowInsetsController API
            WindowCompat.setDecorFitsSystemWindows(window, false);
            WindowInsetsController controller = window.getInsetsController();
            // The mask limits the change to the light-status-bar flag, so passing 0 with it clears
            // just that flag and leaves other appearance flags alone.
            if (controller != null) {
                // 注意：参数逻辑是“是否设置为浅色外观”，即 isLightStatusBar 为 true 时设置为深色文字
                controller.setSystemBarsAppearance(
                        isLightStatusBar ? WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS : 0,
                        WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS
                );
            }
        }
    }
}
