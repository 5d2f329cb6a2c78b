/*
 * Runs the app's main screen: four bottom tabs drive a content pager, and startup checks for
 * login, account status and a newer app version. initView builds the tabs, the pager and their
 * listeners. initData registers two receivers and sets up push. With no stored token it opens the
 * login screen; with one it fetches the user's info. isUpdate then asks the server for its
 * version; a newer one opens the download dialog and starts DownloadService. The service's
 * progress broadcasts drive the dialog and notification 100 until the finished broadcast opens the
 * package installer. The fields download_view, isDownloading and the progress views are shared
 * between these steps.
 */
package com.beltatia.business.Activity;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.design.widget.TabLayout;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.beltatia.business.Activity.Base.BaseSimpleActivity;
import com.beltatia.business.Adapter.HomeTablayoutAdapter;
import com.beltatia.business.App;
import com.beltatia.business.Bean.AccountStatus;
import com.beltatia.business.Bean.LoginInfoBean;
import com.beltatia.business.Dbdata.FileInfo;
import com.beltatia.business.HttpView.HttpUrlInfoAddress;
import com.beltatia.business.HttpView.HttpUrlConnecttion;
import com.beltatia.business.HttpView.OkHttpUtil;
import com.beltatia.business.HttpView.doNetonFail;
import com.beltatia.business.Qiyu.UnicornHelper;
import com.beltatia.business.R;
import com.beltatia.business.Service.DownloadService;
import com.beltatia.business.Tools.AndroidUtils;
import com.beltatia.business.Tools.JavaUtils;
import com.beltatia.business.Tools.JsonUtils;
import com.beltatia.business.Tools.SPStorage;
import com.beltatia.business.View.Dialog.SimpleCustomDialog;
import com.beltatia.business.View.MyViewPager;
import com.google.gson.Gson;

import java.io.File;
import java.util.List;

public class HomeActivity extends BaseSimpleActivity {


    private Activity mActivity;
    private TabLayout tl_bottom;
    private MyViewPager vp_content;
    private HomeTablayoutAdapter vp_adapter;
    private SPStorage sps;
    /**
     * Used as the loop bound in initTab, the adapter's page count and the offscreen page limit, so
     * every index below it needs a case in initTab that assigns a drawable.
     */
    private static final int FRAG_COUNT = 4;
    SimpleCustomDialog deleteDialig;
    LoginInfoBean loginInfoBean;
    private MessageUpdataStatus mMessageUpdataStatus;
    @Override
    public int getContentViewId() {
        return R.layout.activity_home;
    }

    @Override
    public void initView() {
        mActivity = this;
        vp_content = (MyViewPager) findViewById(R.id.vp_content);
        // With setCanScrollble(false), tab selection in setOnclicklisetener is the path that
        // changes the visible page.
        vp_content.setCanScrollble(false);
        tl_bottom = (TabLayout) findViewById(R.id.tl_bottom);
        //初始化删除
        initDelete();
        //初始化tablayout
        initTab();
        // 设置点击事件
        setOnclicklisetener();
        //配置adapter，并提示数据改变
        setAdapterAndNotify();
        //预加载页数设置为4
        vp_content.setOffscreenPageLimit(FRAG_COUNT);
    }

    /**
     * Builds the uninstall prompt for another package but shows it only when that package is
     * found. Confirming sends ACTION_DELETE for the package, and the cancel button is hidden so
     * confirm is the offered choice.
     */
    private void initDelete() {
        deleteDialig=new SimpleCustomDialog(mContext);
        deleteDialig.initTitle("旧版本删除引导");
        deleteDialig.initInfo("尊敬的用户：由于示例平台安全策略升级，请您删除旧版本示例平台APP，以免给您带来使用上的混淆与不变，若有疑问，欢迎致电示例平台官方客服");
        deleteDialig.setOnclickSureListener("确定删除", new SimpleCustomDialog.OnclickSureListener() {
            @Override
            public void onClickSure() {
                Uri packageURI = Uri.parse("package:" + "com.inwhoop.business");
                Intent intent = new Intent(Intent.ACTION_DELETE);
                intent.setData(packageURI);
                startActivity(intent);
            }
        });
        try {
            // getApplicationInfo throws NameNotFoundException when the package is absent; the
            // empty catch then leaves the dialog unshown. GET_UNINSTALLED_PACKAGES also matches
            // packages removed with their data kept.
            getPackageManager().getApplicationInfo("com.inwhoop.business", PackageManager.GET_UNINSTALLED_PACKAGES);   //检测手机是否安装该软件
            deleteDialig.show();
            deleteDialig.setClickCancelInvisible();
        }catch (PackageManager.NameNotFoundException e){
        }

    }
    /**
     * Creates the adapter on the first call only; later calls just refresh the existing one.
     */
    private void setAdapterAndNotify() {
        if (vp_adapter==null){
            vp_adapter = new HomeTablayoutAdapter(getSupportFragmentManager(),FRAG_COUNT);
            vp_content.setAdapter(vp_adapter);
        }else{
            vp_adapter.notifyDataSetChanged();
        }
    }
    @Override
    protected void initData() {
        // Registered before the token check so UPDATA_STATUS broadcasts can re-run checktrue
        // later.
        registerMessageReceiver1();  // used for receive msg
        JPushInterface.init(this);

        sps = new SPStorage(mActivity);
        // This activity is not finished here, so it stays beneath the login screen.
        if (TextUtils.isEmpty(sps.getTOKEN())){
            Intent intent = new Intent(mActivity,Activity_Login.class);
            startActivity(intent);
        }else{
            // The token and version code are handed to OkHttpUtil before checktrue, so the
            // user-info request is made after they are set.
            OkHttpUtil.addHeadToken(sps.getTOKEN(),""+AndroidUtils.getVersionCode(mContext));
            Log.e(TAG, "token: "+sps.getTOKEN());
            checktrue();
        }
        // Must be inflated before isUpdate, because initDownDialog, reached from isUpdate's
        // success callback, uses this view as dialog content and looks up its children.
        download_view = getLayoutInflater().inflate(R.layout.download_view,null);
        isUpdate();
        // Matches the actions sent by DownloadService; mReceiver acts on ACTION_UPDATE and
        // ACTION_FINISHED and ignores ACTION_START.
        IntentFilter filter = new IntentFilter();
        filter.addAction("ACTION_UPDATE");
        filter.addAction("ACTION_FINISHED");
        filter.addAction("ACTION_START");
        this.registerReceiver(mReceiver, filter);
    }
    /**
     * 绑定事件
     */
    private void setOnclicklisetener() {
        // Keeps the tab indicator in step when the pager changes page.
        vp_content.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tl_bottom));
        tl_bottom.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                int which = tab.getPosition();
                vp_content.setCurrentItem(which, false);
                // The custom view is the TextView from initTab. The selected tab is set enabled
                // and the unselected one disabled, so one tab text is enabled at a time.
                TextView text = (TextView) tab.getCustomView();
                text.setEnabled(true);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                TextView text = (TextView) tab.getCustomView();
                text.setEnabled(false);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    /**
     *  初始化Tablayout
     */
    private void initTab() {
        for (int i = 0; i < FRAG_COUNT; i++) {
            // The item layout's root must be a TextView for this cast and the casts in the tab
            // listener.
            TextView text = (TextView) View.inflate(this, R.layout.item_home_tablayout,null);
            String title = null;
            Drawable drawable = null;
            switch (i) {
                case 0:
                    title = "首页";
                    text.setEnabled(true);
                    drawable = getResources().getDrawable(R.drawable.tab1);
                    break;
                case 1:
                    title = "基金";
                    drawable = getResources().getDrawable(R.drawable.tab2);
                    break;
               case 2:
                    title = "资讯";
                    drawable = getResources().getDrawable(R.drawable.tab4);
                    break;
                case 3:
                    title = "我的";
                    drawable = getResources().getDrawable(R.drawable.tab5);
                    break;
                default:
                    break;
            }
            text.setText(title);
            // setCompoundDrawables draws nothing without bounds, so the icon is sized to its
            // minimum width and height and placed above the text.
            drawable.setBounds(0,0,drawable.getMinimumWidth(),drawable.getMinimumHeight());
            text.setCompoundDrawables(null,drawable,null,null);
            TabLayout.Tab tab = tl_bottom.newTab().setCustomView(text);
            // Only i == 0 is added as selected.
            tl_bottom.addTab(tab,i == 0);
        }
    }
    @Override
    protected void onResume() {
        // JPush's onResume and onPause are paired with the activity lifecycle.
        JPushInterface.onResume(mActivity);
        super.onResume();
    }

    @Override
    protected void onPause() {
        JPushInterface.onPause(mActivity);
        super.onPause();
    }

    /**
     * 获取用户信息
     */
    public void checktrue(){
        HttpUrlConnecttion.getMyInfo(new OkHttpUtil.OnNetWorkSuccess() {
            @Override
            public void onSuccess(String message) {
                String s = JsonUtils.getJsonValue(message,"info");
                Gson gson = new Gson();
                loginInfoBean = gson.fromJson(s,LoginInfoBean.class);
                try {
                    App.accountStatus = Enum.valueOf(AccountStatus.class,loginInfoBean.getValidate());
                    App.idcardStatus = Enum.valueOf(AccountStatus.class,loginInfoBean.getCardimg());
                }catch (Exception e){
                    App.accountStatus = AccountStatus.wait;
                    App.idcardStatus = AccountStatus.wait;
                }
                //设置客服用户信息
                new UnicornHelper(mActivity).setUserInfo(loginInfoBean);
            }

            @Override
            public void onFail(String message) {
                new doNetonFail(mActivity,message).showFailToast();
            }
        });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both receivers are registered in initData, so this relies on initData having run.
        unregisterReceiver(mMessageUpdataStatus);
        unregisterReceiver(mReceiver);
    }

    public static final String MESSAGE_UPDATA_STATUS = "UPDATA_STATUS";

    public void registerMessageReceiver1() {
        mMessageUpdataStatus = new MessageUpdataStatus();
        IntentFilter filter = new IntentFilter();
        // Priority only orders delivery of ordered broadcasts.
        filter.setPriority(IntentFilter.SYSTEM_HIGH_PRIORITY);
        filter.addAction(MESSAGE_UPDATA_STATUS);
        registerReceiver(mMessageUpdataStatus, filter);
    }

    /**
     * Any broadcast with action UPDATA_STATUS re-fetches user info; the intent's extras are
     * ignored.
     */
    public class MessageUpdataStatus extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            checktrue();
        }
    }

    private View download_view;
    private Dialog downlog;
    private TextView tv_noty_text;
    private ProgressBar pb_progress;
    /**
     * Receives DownloadService progress. The catch also absorbs broadcasts that arrive before
     * initDownDialog has assigned pb_progress and tv_noty_text, which are null until then.
     */
    BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                if ("ACTION_UPDATE".equals(intent.getAction())) {//下载过程中
                    // The value is used as a percent; for example, 42 sets the bar and a
                    // notification titled with 42% out of 100.
                    int finised = intent.getIntExtra("finished", 0);
                    pb_progress.setProgress(finised);
                    tv_noty_text.setText("下载中请稍等...");
                    initDownNotification(finised);
                    // This is the only place isDownloading becomes true, and it stops
                    // initDownDialog from starting a second download.
                    isDownloading=true;

                } else if ("ACTION_FINISHED".equals(intent.getAction())) {//下载结束
                    tv_noty_text.setVisibility(View.VISIBLE);
                    pb_progress.setVisibility(View.GONE);
                    pb_progress.setProgress(0);
                    tv_noty_text.setText("下载成功");
                    downlog.dismiss();
                    NotificationManager m = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                    // Id 100 matches the one used in initDownNotification, so this removes the
                    // ongoing progress notification.
                    m.cancel(100);
                    isDownloading=false;
                    AndroidUtils.showBottomToast(mActivity,"下载完成");
                    ReplaceLaunchApk(DownloadService.DOWNLOAD_PATH);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };



    /**
     * Posting with the fixed id 100 replaces the previous notification, so each progress update
     * edits one ongoing entry. isUpdate posts it at 0 and mReceiver at each step.
     */
    public void initDownNotification(int progress) {
        NotificationManager mNotificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
       Notification.Builder mBuilder = new Notification.Builder(this);
        mBuilder.setContentTitle("下载中..." + progress + "%")
                .setPriority(Notification.PRIORITY_DEFAULT)
                .setOngoing(true)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setProgress(100, progress, false);
        mNotificationManager.notify(100, mBuilder.build());//设置通知栏ID
    }

    /**
     * Starts at 0, so the first back press always shows the toast.
     */
    long mExitTime=0;

    /**
     * A second back press within 2000 ms of the last recorded one finishes the activity. For
     * example, presses at t and t+1500 exit, while t+2500 shows the toast again and resets the
     * time. Back is always consumed here.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //判断用户是否点击了“返回键”
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            //与上次点击返回键时刻作差
            if ((System.currentTimeMillis() - mExitTime) > 2000) {
                //大于2000ms则认为是误操作，使用Toast进行提示
                Toast.makeText(this, "再按一次退出示例平台", Toast.LENGTH_SHORT).show();
                //并记录下本次点击“返回键”的时刻，以便下次进行判断
                mExitTime = System.currentTimeMillis();
            } else {
                //小于2000ms则认为是用户确实希望退出程序-调用finish()进行退出
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    /**
     * Shows the blocking download dialog and starts the download unless one is already running. If
     * show throws, the method returns before startdown.
     */
    public void initDownDialog() {
        downlog = new Dialog(this, R.style.myDialogStyle1);
        downlog.setContentView(download_view);
        Window window = downlog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setGravity(Gravity.CENTER);
        window.setAttributes(lp);

        TextView tv_sure = (TextView) download_view.findViewById(R.id.tv_sure);
        TextView tv_cancel = (TextView) download_view.findViewById(R.id.tv_cancel);
        tv_noty_text = (TextView) download_view.findViewById(R.id.tv_noty_text);
        pb_progress = (ProgressBar) download_view.findViewById(R.id.pb_progress);
        // Back in the dialog sends the user to the home screen instead of closing it. Returning
        // true for every key means no key dismisses the dialog.
        downlog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    Intent i = new Intent(Intent.ACTION_MAIN);
                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    i.addCategory(Intent.CATEGORY_HOME);
                    startActivity(i);
                }
                return true;
            }
        });
        try {
            downlog.show();
        }catch (Exception e){
            return;
        }
        if (!isDownloading){
            startdown();
        }
    }
    private boolean isDownloading=false;

    /**
     * Scans running services and returns if DownloadService is already among them. Otherwise it
     * starts the service with ACTION_START and a FileInfo for the update file.
     */
    public void startdown() {
        //首先开启服务下载apk
        ActivityManager mActivityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        List<ActivityManager.RunningServiceInfo> serviceList = mActivityManager.getRunningServices(Integer.MAX_VALUE);
        for (ActivityManager.RunningServiceInfo aServiceList : serviceList) {
            if (DownloadService.class.getName().equals(aServiceList.service.getClassName())) {//判断服务是否开启
                Log.i("DownloadService", "true");
                return;
            }
        }
        // The name app_update.apk is the same one ReplaceLaunchApk looks for after the download.
        final FileInfo fileInfo = new FileInfo(0, HttpUrlInfoAddress.host("https://www.downloads.example") + "/download/android/app_update.apk", "app_update.apk", 0, 0);
        Intent intent = new Intent(mActivity, DownloadService.class);
        intent.setAction("ACTION_START");
        intent.putExtra("fileInfo", fileInfo);
        mActivity.startService(intent);
    }

    /**
     * destDir is joined directly to the file name, so DownloadService.DOWNLOAD_PATH needs a
     * trailing separator. If the file is missing nothing happens; if it exists, the installer
     * opens and this activity finishes.
     */
    private void ReplaceLaunchApk(String destDir) {//destDir = apk所在目录
        File file = new File(destDir + "app_update.apk");
        if (file.exists()) {
            Intent intent = new Intent();
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setAction(Intent.ACTION_VIEW);
            intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
            startActivity(intent);
            finish();
        }
    }

    /**
     * Reads "version" from the response and compares it with the installed version. For example,
     * installed 5 and server "6" opens the download dialog and posts the 0% notification, while an
     * equal or higher installed version does nothing.
     */
    public void isUpdate() {
        HttpUrlConnecttion.getVersion(new OkHttpUtil.OnNetWorkSuccess() {
            @Override
            public void onSuccess(String message) {
                String vc = JsonUtils.getJsonValue(message,"version");
                int code = AndroidUtils.getAppVersion(mActivity);
                if (code < Integer.parseInt(vc)){
                    JavaUtils.outPrint("存在新版本，版本号为" + "versioncode" + code);
                    initDownDialog();
                    initDownNotification(0);
                }
            }

            @Override
            public void onFail(String message) {
                new doNetonFail(mActivity,message).showFailToast();
            }
        });
    }

}
