/*
 * Shows a full-screen red packet dialog that plays an opening animation before leading to
 * LuckyMoneyWebView_Activity. onCreate builds the views and then the animators, which target those
 * views. A tap on the front image, or the back key while closed, starts a wobble; its end reveals
 * the back image and plays the flip set, and the end of the back's scaleY animation marks the
 * dialog opened and makes the back image and the root tappable. IsLuckMoneyOpen tracks these
 * stages so the back key can open, be ignored or close.
 */
package com.beltatia.business.View.FundInfo;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.beltatia.business.Activity.FundInfo.LuckyMoneyWebView_Activity;
import com.beltatia.business.R;

/**
 * @desc 红包对话框
 */
public class LuckyMoneyDialog extends Dialog {

    RelativeLayout rl_rootview;
    ImageView iv_lucky_money_front;
    ImageView iv_lucky_money_back;
    ObjectAnimator oaScaleFront;
    ObjectAnimator oaScaleBack;
    ObjectAnimator oaFront;
    ObjectAnimator oaBack;
    ObjectAnimator oaShock;
    AnimatorSet animatorSet = new AnimatorSet();
    // 0 = closed, 1 = opening animation running, 2 = opened
    int IsLuckMoneyOpen = 0;
    Context mContext;

    public LuckyMoneyDialog(Context context) {
        super(context, R.style.LuckyMoneyDialogStyle);
        mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_animation);
        initView();
        initAnim();
    }

    private void initView() {
        rl_rootview = findViewById(R.id.rl_rootview);
        iv_lucky_money_front = findViewById(R.id.iv_lucky_money_front);
        iv_lucky_money_back = findViewById(R.id.iv_lucky_money_back);
        // The back image stays hidden until the wobble ends, so only the front is seen at first.
        iv_lucky_money_back.setVisibility(View.INVISIBLE);

        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // Filling the whole window lets rl_rootview take taps anywhere outside the images, which
        // dismisses the dialog once it is clickable.
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        params.gravity = Gravity.CENTER;
        window.setAttributes(params);

        rl_rootview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        iv_lucky_money_front.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                oaShock.start();
                iv_lucky_money_front.setClickable(false);
            }
        });
        iv_lucky_money_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, LuckyMoneyWebView_Activity.class);
                mContext.startActivity(intent);
                dismiss();
            }
        });
        // setOnClickListener makes a view clickable, so these calls must come after the listeners
        // are set; the back image and root stay inert until the opening ends.
        iv_lucky_money_back.setClickable(false);
        rl_rootview.setClickable(false);
    }

    private void initAnim() {
        // Rotation in degrees: held at 0, swung between 5 and -5 three times, then back to 0; 1000
        // ms with one reversed repeat gives a 2000 ms wobble.
        oaShock = ObjectAnimator.ofFloat(iv_lucky_money_front, "rotation", 0.0F, 0F, 5F, -5F, 5F, -5F, 5F, -5F, 0F, 0F);
        oaShock.setDuration(1000);
        oaShock.setRepeatCount(1);
        oaShock.setRepeatMode(ObjectAnimator.REVERSE);



        // scaleX going from 1 to 0 over 500 ms narrows the front image to nothing, while its
        // scaleY only eases down to 0.9.
        oaFront = ObjectAnimator.ofFloat(iv_lucky_money_front, "scaleX", 1f, 0.924f, 0.707f, 0.383f, 0.0f);
        oaFront.setDuration(500);
        oaFront.setRepeatCount(0);
        oaFront.setRepeatMode(ObjectAnimator.REVERSE);

        oaScaleFront = ObjectAnimator.ofFloat(iv_lucky_money_front, "scaleY", 1f, 0.992f, 0.971f, 0.938f, 0.9f);
        oaScaleFront.setDuration(500);
        oaScaleFront.setRepeatCount(0);
        oaScaleFront.setRepeatMode(ObjectAnimator.REVERSE);


        oaBack = ObjectAnimator.ofFloat(iv_lucky_money_back, "scaleX", 1f, 0.924f, 0.707f, 0.383f, 0.0f);
        oaBack.setDuration(500);
        // One reversed repeat makes the back image shrink to 0 and grow back to full size, so its
        // pass takes 1000 ms, twice the front's.
        oaBack.setRepeatCount(1);
        oaBack.setRepeatMode(ObjectAnimator.REVERSE);

        oaScaleBack = ObjectAnimator.ofFloat(iv_lucky_money_back, "scaleY", 1f, 0.992f, 0.971f, 0.938f, 0.9f);
        oaScaleBack.setDuration(500);
        oaScaleBack.setRepeatCount(1);
        oaScaleBack.setRepeatMode(ObjectAnimator.REVERSE);
        // All four run at once; the back scale animators end last at 1000 ms, which is why the
        // opened state is set from oaScaleBack.
        animatorSet.playTogether(oaFront, oaBack,oaScaleFront,oaScaleBack);
        oaShock.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                IsLuckMoneyOpen = 1;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // The set starts only after the wobble, including its repeat, has finished.
                iv_lucky_money_back.setVisibility(View.VISIBLE);
                animatorSet.start();
            }
        });

        oaFront.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                iv_lucky_money_front.setVisibility(View.GONE);
                iv_lucky_money_front.setClickable(true);
            }
        });

        oaScaleBack.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                IsLuckMoneyOpen=2;
                rl_rootview.setClickable(true);
                iv_lucky_money_back.setClickable(true);
            }
        });
    }

    /**
     * Back key: while closed it starts the opening instead of closing, during the animation it is
     * consumed, and once opened it gets the default Dialog handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (IsLuckMoneyOpen == 0) {
                oaShock.start();
                iv_lucky_money_front.setClickable(false);
                return true;
            } else if(IsLuckMoneyOpen==1){
                return true;
            }else  {
                return super.onKeyDown(keyCode, event);
            }
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
}
