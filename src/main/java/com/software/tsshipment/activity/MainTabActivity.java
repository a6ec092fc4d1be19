/*
 * Hosts three tab screens (home, order, user center) in a TabHost and switches between them from
 * three bottom radio buttons, updating the title text in step. onCreate builds the three tab
 * Intents, then initRadios attaches the listeners and setupIntent adds the tabs; the tags used in
 * addTab are the ones onCheckedChanged later selects by. An update check is started for any
 * network type. Back is intercepted at dispatch level and opens a confirm dialog whose confirm
 * button ends the process.
 */
package com.software.tsshipment.activity;

import android.app.AlertDialog;
import android.app.TabActivity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.TabHost;
import android.widget.TextView;

import com.software.tsshipment.R;
import com.software.tsshipment.utils.LogHelper;
import com.software.tsshipment.view.dialog.CustomDialog1;
import com.umeng.update.UmengUpdateAgent;

//整个应用程序主体的界面框架
public class MainTabActivity extends TabActivity implements
        CompoundButton.OnCheckedChangeListener {
    private static final String TAG = "MainTabActivity";
    // 最底部菜单布局
    private RadioButton radioButton1, radioButton2, radioButton3;
    private Context context;
    // 这个跟控件没关系，这是view里面的提供视图切换的东西
    private TabHost mHost;
    /**
     * Created in onCreate before setupIntent, which passes each one as the content of its tab.
     */
    private Intent tabhome, taborder, tabusercenter;
    // 当前tabID
    private static final String TAB_HOME = "tab_home";
    /**
     * These tags tie the radio handling to the tab specs, so each value must match between addTab
     * and setCurrentTabByTag.
     */
    private static final String TAB_ORDER = "tab_order";
    private static final String TAB_USERCENTER = "tab_usercenter";

    private TextView tvTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must be called before setContentView, or Android throws when the
        // content has already been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_maintab);

        //设置友盟更新：非WiFi网络下也检查更新
        UmengUpdateAgent.setUpdateOnlyWifi(false);
        // setUpdateOnlyWifi(false) runs first, so this check is not limited to Wi-Fi.
        UmengUpdateAgent.update(this);
        // 实例化意图对象并在创建时对它进行初始化
        tabhome = new Intent(this, TabHomeActivity.class);
        taborder = new Intent(this, TabOrderActivity.class);
        tabusercenter = new Intent(this, TabUserCenterActivity.class);

        // The title starts with the home label to match the first tab added, which TabHost shows
        // by default.
        tvTitle = (TextView)findViewById(R.id.titleText);
        // 设置标题
        tvTitle.setText(R.string.tabhome);

        // 初始化底部菜单对象
        initRadios();
        setupIntent();
        //检查版本更新
        UmengUpdateAgent.update(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        LogHelper.i(TAG, "onDestroy,");
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        LogHelper.i(TAG, "onNewIntent,");
    }

    /**
     * 初始化底部菜单对象
     */
    private void initRadios() {
        // 得到控件
        radioButton1 = (RadioButton) findViewById(R.id.radiobtn_home);
        // 设置监听
        radioButton1.setOnCheckedChangeListener(this);

        radioButton2 = (RadioButton) findViewById(R.id.radiobtn_order);
        // 设置监听
        radioButton2.setOnCheckedChangeListener(this);

        radioButton3 = (RadioButton) findViewById(R.id.radiobtn_usercenter);
        // 设置监听
        radioButton3.setOnCheckedChangeListener(this);

    }

    /**
     * 对TabHost进行初始化，tabs窗口切换组件newTabSpec(TAG)标签名字
     */
    private void setupIntent() {
        // 得到TabHost对象
        this.mHost = getTabHost();
        // The order of addTab sets the tab indexes; home is added first, so it is the initial tab.
        mHost.addTab(buildTabSpec(TAB_HOME, R.string.tabhome,R.drawable.ic_launcher, tabhome));
        mHost.addTab(buildTabSpec(TAB_ORDER, R.string.taborder,R.drawable.ic_launcher, taborder));
        mHost.addTab(buildTabSpec(TAB_USERCENTER, R.string.tabusercenter,R.drawable.ic_launcher, tabusercenter));
    }

    /**
     * 提供TabHost.TabSpec对象
     *
     * @param tag
     *            标签
     * @param resLabel
     *            字符串
     * @param resIcon
     *            图片资源ID
     * @param content
     *            意图
     */
    private TabHost.TabSpec buildTabSpec(String tag, int resLabel, int resIcon, final Intent content) {
        // The indicator pairs the label string with the icon drawable, and setContent makes the
        // tab launch the given Intent as its activity.
        return mHost .newTabSpec(tag) .setIndicator(getString(resLabel)/* 这个是界面里面文字 */
                , getResources().getDrawable(resIcon))/* 标签的图标 */
                .setContent(content);
    }

    /**
     * radio button通过监听的变化，更换视图
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // 当选项被点击时
        if (isChecked) {
            // 获得当前控件的id
            switch (buttonView.getId()) {
                // Only reached for the newly checked button, since the button being unchecked also
                // fires with isChecked false; each case changes the title and the tab together.
                case R.id.radiobtn_home:
                    tvTitle.setText(R.string.tabhome);
                    mHost.setCurrentTabByTag(TAB_HOME);
                    break;
                case R.id.radiobtn_order:
                    tvTitle.setText(R.string.taborder);
                    mHost.setCurrentTabByTag(TAB_ORDER);
                    break;
                case R.id.radiobtn_usercenter:
                    tvTitle.setText(R.string.tabusercenter);
                    mHost.setCurrentTabByTag(TAB_USERCENTER);
                    break;
            }
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {

        // Every back event is consumed, including key-up and repeats, so the default finish never
        // runs; the dialog opens only on the first key-down, so holding the key does not stack
        // dialogs.
        if(event.getKeyCode() == KeyEvent.KEYCODE_BACK) {

            if (event.getAction() == KeyEvent.ACTION_DOWN) {

                if (event.getRepeatCount() == 0)
                {
                    showQuiteDialog();
                }
            }
            return true;
        } else return super.dispatchKeyEvent(event);
    }

    /**
     * Asks for confirmation; confirm opens the home screen and then ends the process, while cancel
     * only closes the dialog.
     */
    public void exit() {
        // 询问
        new AlertDialog.Builder(MainTabActivity.this)
                .setTitle("退出")
                .setMessage("确定退出应用程序吗？")
                .setPositiveButton("确定",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                Intent startMain = new Intent(Intent.ACTION_MAIN);
                                startMain.addCategory(Intent.CATEGORY_HOME);
                                startMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                // The home screen is launched before System.exit, so the user
                                // lands there once the process is gone.
                                startActivity(startMain);
                                System.exit(0);
                            }
                        })
                .setNegativeButton("取消",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                dialog.cancel();
                            }
                        }).show();
    }

    /**
     * In this dialog the left button ends the process and the right button only dismisses it.
     */
    private void showQuiteDialog(){

        CustomDialog1 dialog1 = new CustomDialog1(this) {
            @Override
            public void rightBtnClick() {
                dismiss();

            }

            @Override
            public void leftBtnClick() {
                // The dialog is dismissed before System.exit ends the process.
                dismiss();
                System.exit(0);
            }
        };
        dialog1.setDialogTitle(R.string.common_prompt_dialog);
        dialog1.setDialogMessage(R.string.common_quite_dialog);
        dialog1.show();
    }
}
