/*
 * Builds six display cells and passes every edit of the hidden input to one listener. initView
 * creates the cells and dividers in code and attaches a TextWatcher. afterTextChanged redraws one
 * dot per typed character, then calls onTextChanged and, at exactly six characters, onInputFinish.
 * clearPassword goes through the same watcher, so clearing also redraws the cells and reports an
 * empty string.
 */
package com.beltatia.business.PassView;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.beltatia.business.R;

/**
 * 6位数字密码输入框: 一排6个格子显示圆点，输入由盖在上面的透明EditText接收。
 * 每次变化回调onTextChanged，输满6位回调onInputFinish。
 */
public class GridPasswordView extends FrameLayout {
    private static final int PASSWORD_LENGTH = 6;
    private EditText et_gpv_input;
    /**
     * Filled by initView from left to right; afterTextChanged indexes it by character position.
     */
    private TextView[] mCells = new TextView[PASSWORD_LENGTH];
    /**
     * Only one listener is held: setting a new one replaces the old, and null silences both
     * callbacks.
     */
    private OnPasswordChangedListener mListener;

    public GridPasswordView(Context context) {
        this(context, null);
    }

    public GridPasswordView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GridPasswordView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        // attachToRoot is true, so the layout's views become children of this FrameLayout and the
        // findViewById calls below search them.
        LayoutInflater.from(context).inflate(R.layout.view_grid_password, this, true);
        LinearLayout ll_gpv_cells = (LinearLayout) findViewById(R.id.ll_gpv_cells);
        et_gpv_input = (EditText) findViewById(R.id.et_gpv_input);
        // The divider width in pixels follows screen density, with a floor of 1. Density 3.0 gives
        // 3 px; density 0.75 truncates to 0 and is raised to 1.
        int lineWidth = Math.max(1, (int) context.getResources().getDisplayMetrics().density);
        for (int i = 0; i < PASSWORD_LENGTH; i++) {
            // Dividers go only between cells, so six cells get five lines.
            if (i > 0) {
                View line = new View(context);
                line.setBackgroundColor(Color.parseColor("#CCCCCC"));
                ll_gpv_cells.addView(line, new LinearLayout.LayoutParams(lineWidth, ViewGroup.LayoutParams.MATCH_PARENT));
            }
            TextView cell = new TextView(context);
            cell.setGravity(Gravity.CENTER);
            cell.setTextColor(Color.parseColor("#222222"));
            cell.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
            // Width 0 with weight 1 makes the six cells share the space left after the dividers
            // equally.
            ll_gpv_cells.addView(cell, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
            mCells[i] = cell;
        }
        et_gpv_input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String psw = s.toString();
                for (int i = 0; i < PASSWORD_LENGTH; i++) {
                    // Every cell is redrawn on each change. With psw "123", cells 0 to 2 show a
                    // dot and cells 3 to 5 are blanked; input longer than six characters still
                    // fills only the six cells.
                    mCells[i].setText(i < psw.length() ? "●" : "");
                }
                if (mListener != null) {
                    mListener.onTextChanged(psw);
                    // Fires once per completed entry; a listener may clear the grid from here.
                    if (psw.length() == PASSWORD_LENGTH) {
                        mListener.onInputFinish(psw);
                    }
                }
            }
        });
    }

    public void setOnPasswordChangedListener(OnPasswordChangedListener listener) {
        this.mListener = listener;
    }

    /**
     * Setting empty text runs afterTextChanged, which blanks all cells and calls onTextChanged
     * with an empty string; onInputFinish is not called.
     */
    public void clearPassword() {
        et_gpv_input.setText("");
    }

    public interface OnPasswordChangedListener {
        /**
         * 输入内容变化(包括清空)
         */
        void onTextChanged(String psw);

        /**
         * 6位输满
         */
        void onInputFinish(String psw);
    }
}
