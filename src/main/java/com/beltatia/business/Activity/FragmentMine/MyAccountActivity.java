/*
 * Shows the account screen: the user's code read from local storage, plus rows that each open
 * another screen. Recharge and withdrawal are gated on status values held statically in App. One
 * shared Click listener dispatches on the tapped view's id. The re-login row opens a confirmation
 * dialog whose confirm action wipes stored values and the HTTP token header, opens the login
 * screen and closes this one. initView must run before setListener, since setListener uses the
 * views and the dialog that initView creates.
 */
package com.beltatia.business.Activity.FragmentMine;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.beltatia.business.Activity.Activity_CountSalef;
import com.beltatia.business.Activity.Activity_Favourable;
import com.beltatia.business.Activity.Activity_Login;
import com.beltatia.business.Activity.Activity_QAList;
import com.beltatia.business.Activity.Activity_RechargeGet;
import com.beltatia.business.Activity.Activity_RechargeMoney;
import com.beltatia.business.Activity.Base.BaseSimpleActivity;
import com.beltatia.business.Activity.UserAuth.RechargeAuthActivity;
import com.beltatia.business.Activity.UserAuth.WithdrawalsAuthActivity;
import com.beltatia.business.App;
import com.beltatia.business.Bean.AccountStatus;
import com.beltatia.business.HttpView.OkHttpUtil;
import com.beltatia.business.Qiyu.QiyuActivity;
import com.beltatia.business.R;
import com.beltatia.business.Tools.AndroidUtils;
import com.beltatia.business.Tools.SPStorage;
import com.beltatia.business.View.Dialog.SimpleCustomDialog;

public class MyAccountActivity extends BaseSimpleActivity {

    private RelativeLayout rl_recharge_money, rl_get_money,
                           rl_callcenter, rl_safe,
                           rl_question, rl_re_login,rl_coupon;
    private TextView tv_my_id;
    private ImageView iv_back;
    private SimpleCustomDialog reloginDialog;
    /**
     * Created in initView and used twice: to show the stored code, and on logout to clear every
     * stored value.
     */
    private SPStorage sps;


    @Override
    public int getContentViewId() {
        return R.layout.activity_myaccount;
    }

    @Override
    protected void initView() {

        tv_my_id = (TextView) findViewById(R.id.tv_my_id);

        rl_recharge_money = (RelativeLayout) findViewById(R.id.rl_recharge_money);
        rl_get_money = (RelativeLayout) findViewById(R.id.rl_get_money);
        rl_coupon = (RelativeLayout) findViewById(R.id.rl_coupon);

        rl_callcenter = (RelativeLayout) findViewById(R.id.rl_callcenter);

        rl_safe = (RelativeLayout) findViewById(R.id.rl_safe);
        rl_question = (RelativeLayout) findViewById(R.id.rl_question);
        rl_re_login = (RelativeLayout) findViewById(R.id.rl_re_login);

        iv_back = (ImageView) findViewById(R.id.iv_back);

        // Storage must exist before the next lines read the code shown in tv_my_id.
        sps = new SPStorage(mContext);

        tv_my_id.setText(sps.getCODE());

        // Built here but given its text and confirm handler in setListener; it is only shown from
        // the re-login row.
        reloginDialog = new SimpleCustomDialog(mContext);


        setListener();

    }

    private void setListener() {

        Click click = new Click();

        rl_recharge_money.setOnClickListener(click);
        rl_get_money.setOnClickListener(click);
        rl_coupon.setOnClickListener(click);

        rl_callcenter.setOnClickListener(click);

        rl_safe.setOnClickListener(click);
        rl_question.setOnClickListener(click);
        rl_re_login.setOnClickListener(click);

        iv_back.setOnClickListener(click);

        // On confirm, stored values are cleared and the token header dropped before Login starts,
        // so the next screen sees a logged-out state; finish() then removes this screen from the
        // back stack.
        reloginDialog.initInfo("确认退出？");
        reloginDialog.setOnclickSureListener("", new SimpleCustomDialog.OnclickSureListener() {
            @Override
            public void onClickSure() {
                sps.removeAll();
                OkHttpUtil.removeHeadToken();
                Intent intent = new Intent(mContext, Activity_Login.class);
                startActivity(intent);
                finish();
            }
        });

    }

    /**
     * One listener for every row and the back icon; each case maps a view id to its action, and
     * any other id reaches default and does nothing.
     */
    class Click implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.rl_recharge_money: //充值
                    // Only the wait status redirects to recharge authentication, passing
                    // openRecharge=true; any other status, fail included, opens recharge directly.
                    if(App.accountStatus==AccountStatus.wait){
                        AndroidUtils.showBottomToast(mContext, "请先通过认证");
                        startActivity(new Intent(mContext, RechargeAuthActivity.class).putExtra("openRecharge",true));
                    }else{
                        startActivity(new Intent(mContext, Activity_RechargeMoney.class));
                    }
                    break;
                case R.id.rl_get_money: //提现
                    // Withdrawal is blocked for two ID-card statuses, wait and fail; any other
                    // status opens the withdrawal screen.
                    if(App.idcardStatus ==AccountStatus.wait
                            || App.idcardStatus ==AccountStatus.fail){
                        AndroidUtils.showBottomToast(mContext, "请先提交身份证照片");
                        startActivity(new Intent(mContext, WithdrawalsAuthActivity.class));
                    }else{
                        startActivity(new Intent(mContext, Activity_RechargeGet.class));
                    }
                    break;
                case R.id.rl_coupon: //优惠券
                    Intent intent = new Intent(mContext, Activity_Favourable.class);
                    startActivity(intent);
                    break;
                case R.id.rl_callcenter://联系客服
                     startActivity(new Intent(mContext,QiyuActivity.class));
                    break;
                case R.id.rl_safe://安全中心
                    startActivity(new Intent(mContext, Activity_CountSalef.class));
                    break;
                case R.id.rl_question://常见问题
                    startActivity(new Intent(mContext, Activity_QAList.class));
                    break;
                // Nothing is logged out here; logout happens only if the user confirms in the
                // dialog.
                case R.id.rl_re_login://重新登录
                    reloginDialog.show();
                    break;

                case R.id.iv_back:
                    finish();
                    break;

                default:
                    break;
            }
        }

    }


    /**
     * Left empty: all setup happens in initView.
     */
    @Override
    protected void initData() {

    }
}
