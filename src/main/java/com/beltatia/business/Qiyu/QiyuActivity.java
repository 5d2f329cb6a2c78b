/* Customer-service stand-in (not the real service): stands in for the outside customer-service
   chat (七鱼), which is not rebuilt here; it only shows whom the chat would serve (the user kept by
   UnicornHelper) and the service phone. */
package com.beltatia.business.Qiyu;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.beltatia.business.App;
import com.beltatia.business.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 在线客服
 */
public class QiyuActivity extends Activity {

    private RelativeLayout iv_back;
    private TextView tv_titile;
    private TextView tv_qiyu_user;
    private TextView tv_qiyu_phone;

    /**
     * initView must run before initData, because initData writes into the TextViews that initView
     * looks up.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qiyu);
        initView();
        initData();
    }

    private void initView() {
        iv_back = (RelativeLayout) findViewById(R.id.iv_back);
        tv_titile = (TextView) findViewById(R.id.tv_titile);
        tv_qiyu_user = (TextView) findViewById(R.id.tv_qiyu_user);
        tv_qiyu_phone = (TextView) findViewById(R.id.tv_qiyu_phone);
        // The title is set in code, so whatever title text the layout holds is replaced.
        tv_titile.setText("在线客服");
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initData() {
        tv_qiyu_user.setText(getUserText());
        tv_qiyu_phone.setText("客服电话：" + App.tellPhone);
    }

    /**
     * 当前用户: 每行 "label：value"; 没有登录时为访客
     */
    private String getUserText() {
        String userData = UnicornHelper.getUserData();
        // If either value is null, the user is shown as a guest, even if the other one is set.
        if (UnicornHelper.getUserId() == null || userData == null) {
            return "访客(未登录)";
        }
        StringBuilder text = new StringBuilder();
        text.append("用户ID：").append(UnicornHelper.getUserId());
        try {
            // userData is the JSON array that UnicornHelper.setUserInfo writes, and each row adds
            // one "label：value" line under the ID line. With five rows the text has six lines.
            // optString gives "" for a missing key, so an odd row still prints.
            JSONArray data = new JSONArray(userData);
            for (int i = 0; i < data.length(); i++) {
                JSONObject item = data.getJSONObject(i);
                text.append("\n").append(item.optString("label")).append("：").append(item.optString("value"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return text.toString();
    }
}
