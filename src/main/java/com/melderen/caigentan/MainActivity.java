/*
 * Hosts the main screen: on the first run a background thread opens the database and the poem list
 * appears only when a LOADING_SUCCESS message arrives, while later runs show the list at once.
 * Static handler, typeface and database fields let other classes reach this activity's state, and
 * onDestroy clears them. It also adds a banner ad unless pro state is set, counts launches to open
 * the appraisal screen once, and tints the wrapper layout for day or night reading.
 */
package com.melderen.caigentan;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import com.google.android.gms.ads.AdView;
import com.melderen.caigentan.db.DBHelper;
import com.melderen.caigentan.db.MySPEdit;
import com.melderen.caigentan.fragment.PoemListFragment;

public class MainActivity extends BaseFragmentActivity implements View.OnClickListener {
    // 支持异步加载
    public static Handler handler;
    private ProgressDialog pDialog;

    public static final int START_LOADING = 0;
    public static final int LOADING_SUCCESS = 1;

    public static Typeface typeface = null;
    public static SQLiteDatabase sqliteDatabase;

    private RelativeLayout wrapLayout;
    private MySPEdit mySPEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Created in onCreate on the UI thread and tied to its looper, so the dialog and fragment
        // work below runs there; returning false lets Handler.handleMessage run as well.
        handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                switch (msg.what) {
                    case START_LOADING:
                        pDialog.show();
                        break;
                    case LOADING_SUCCESS:
                        // 加载完毕，更新首次使用状态
                        mySPEdit.setIsFirstUse(false);
                        // The database the first-run thread stored is closed here, before
                        // PoemListFragment is attached.
                        if (sqliteDatabase != null)
                            sqliteDatabase.close();
                        sqliteDatabase = null;
                        // 显示诗文列表
                        FragmentTransaction fragTransaction = getSupportFragmentManager().beginTransaction();
                        fragTransaction.replace(R.id.contentLayout, new PoemListFragment());
                        fragTransaction.commitAllowingStateLoss();
                        pDialog.dismiss();
                        SunsetNoticeDialog.show(MainActivity.this);
                        break;
                    default:
                        break;
                }
                return false;
            }
        });
        super.onCreate(savedInstanceState);
        // 批量更改字体
        typeface = Typeface.createFromAsset(getAssets(), "melderen.ttf");
        setContentView(R.layout.activity_main);

        // 初始化progress对话框
        pDialog = new ProgressDialog(this);
        pDialog.setMessage(getString(R.string.loading_hint));
        pDialog.setCancelable(false);
        mySPEdit = MySPEdit.getInstance(this);
        // 判断是否首次使用
        boolean isFirstUse = mySPEdit.getIsFirstUse();
        if (!isFirstUse) {
            // 不是首次使用
            FragmentTransaction fragTransaction = getSupportFragmentManager().beginTransaction();
            fragTransaction.replace(R.id.contentLayout, new PoemListFragment());
            fragTransaction.commitAllowingStateLoss();
        } else {
            // 首次使用，在后台线程初始化数据库
            mySPEdit.setIsFirstUse(false);
            new Thread(new Runnable() {
                @Override
                public void run() {
                    DBHelper dbHelper = new DBHelper(MainActivity.this, "DB_DICT.db", 1);
                    // A failed first open is tried once more; an exception from that second call
                    // is not caught here.
                    try {
                        sqliteDatabase = dbHelper.getWritableDatabase();
                    } catch (Exception e) {
                        sqliteDatabase = dbHelper.getWritableDatabase();
                    }
                }
            }).start();
        }

        boolean isProState = MySPEdit.getInstance(this).getProState();
        if (!isProState) {
            // 显示广告
            FrameLayout adContainerView = findViewById(R.id.ad_view_container);
            mAdView = new AdView(this);
            adContainerView.addView(mAdView);
            loadBanner();
        }

        ImageButton collectButton = findViewById(R.id.collectButton);
        collectButton.setOnClickListener(this);

        titleText = findViewById(R.id.titleText);

        // Runs that read 0, 1 and 2 save 1, 2 and 3; the fourth run reads 3, opens the invite
        // screen and saves 5 (one increment here, one below), so 3 is never read again and the
        // invite appears once.
        SharedPreferences sp = getSharedPreferences("rate", MODE_PRIVATE);
        int useCount = sp.getInt("usecount", 0);
        if (useCount == 3) {
            Intent inviteIntent = new Intent(this, InviteAppraiseActivity.class);
            startActivity(inviteIntent);
            useCount++;
        }
        sp.edit().putInt("usecount", ++useCount).commit();

        // 控制显示阅读模式背景
        wrapLayout = findViewById(R.id.wrapLayout);
        // On the first run the sunset notice is shown from the LOADING_SUCCESS case instead, after
        // the list replaces the loading dialog.
        if (!isFirstUse) {
            SunsetNoticeDialog.show(this);
        }
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.collectButton) {
            Intent collectIntent = new Intent(this, CollectActivity.class);
            startActivity(collectIntent);
        } else if (viewId == R.id.moreButton) {
            Intent moreIntent = new Intent(this, SettingActivity.class);
            startActivity(moreIntent);
        }
    }

    @Override
    protected void checkReadMode() {
        super.checkReadMode();
        boolean isDayMode = MySPEdit.getInstance(this).getIsDayMode();
        if (isDayMode) {
            wrapLayout.setBackgroundColor(getResources().getColor(R.color.title_bg));
        } else {
            wrapLayout.setBackgroundColor(getResources().getColor(R.color.bg_color_black));
        }
    }

    @Override
    public void onDestroy() {
        typeface = null;
        handler = null;
        if (sqliteDatabase != null) {
            sqliteDatabase.close();
        }
        sqliteDatabase = null;
        super.onDestroy();
    }
}
