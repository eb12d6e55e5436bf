/*
 * Shows a notice dialog whose style, layout and views are looked up by name at runtime, wires its
 * close and link buttons, and sizes it to a fraction of the screen when shown. TYPE_LOW_VERSION
 * hides the link and sets a fixed title and message; other types keep the layout's texts. The
 * context must be an Activity: it is cast here and later used to read orientation and start
 * WebViewActivity.
 */
package com.obveza.apiadapter.huawei;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * 实名认证中转公告窗口
 */
public class MyBaseDialog {
    public static final int TYPE_LOW_VERSION = 1;
    Activity activity = null;
    ImageView dismissView = null;
    TextView linkView = null;
    TextView titleView = null;
    TextView contentView = null;
    Dialog dialog = null;

    public MyBaseDialog(Context context) {
        initView(context, 0);
        setMyBaseDialogOnClickListener();
    }


    public MyBaseDialog(Context context, int type) {
        initView(context, type);
        setMyBaseDialogOnClickListener();
    }

    private void initView(Context context, int type) {
        // Throws ClassCastException when given a plain Context rather than an Activity.
        activity = (Activity) context;
        dialog = new Dialog(context,
                getResId("mydialog", "style", context));
        // Inflated with a null root, so sizing comes from showDialog instead of layout parameters
        // from a parent.
        View view = LayoutInflater.from(context).inflate(
                getResId("my_base_dialog", "layout", context), null, false);


        // getResId returns 0 for names missing from the package; findViewById then gives null and
        // setting the listeners throws.
        dismissView = view.findViewById(
                getResId("dismiss", "id", context));

        linkView = view.findViewById(
                getResId("dialog_link", "id", context));

        contentView = view.findViewById(
                getResId("dialog_txt_content", "id",context));

        titleView = view.findViewById(
                getResId("dialog_txt_title", "id", context));


        dialog.setContentView(view);

        // Any other type, including 0 from the one-argument constructor, leaves the layout's
        // default texts and link visible.
        if (type == TYPE_LOW_VERSION) {
            linkView.setVisibility(View.GONE);
            contentView.setText("您的HMSAPK低于3.0.3版本,请到\"华为账号-个人信息-实名认证\" 页面进行实名认证");
            titleView.setText("友情提示");
        }
    }


    public static int getScreenHeight(Context context) {

        DisplayMetrics dm = context.getResources().getDisplayMetrics();

        return dm.heightPixels;

    }

    public static int getScreenWidth(Context context)

    {

        DisplayMetrics dm = context.getResources().getDisplayMetrics();

        return dm.widthPixels;

    }

    public boolean checkOrientationLandscape(Activity activity) {
        switch (activity.getResources().getConfiguration().orientation) {
            case Configuration.ORIENTATION_LANDSCAPE: // 横屏
                return true;
            case Configuration.ORIENTATION_PORTRAIT: // 竖屏
                return false;
            default:
                break;
        }

        // Undefined or square orientation falls through to false, so showDialog uses portrait
        // sizing.
        return false;
    }

    public void dismissDialog() {
        dialog.dismiss();
    }

    public int getResId(String name, String type, Context context) {
        // Resolves in the app's own package by name, returning 0 when nothing matches.
        return context.getResources().getIdentifier(name,type,context.getPackageName());
    }


    public void setMyBaseDialogOnClickListener() {
        dismissView.setOnClickListener(new View.OnClickListener() {// 关闭弹窗

            @Override
            public void onClick(View v) {
                // Closing only dismisses; the dialog object remains usable for another showDialog.
                dialog.dismiss();
            }
        });


        linkView.setOnClickListener(new View.OnClickListener() {// 跳转网页
            @Override
            public void onClick(View v) {
                Log.d("dalog_link","监听已调用");
                Intent intent = new Intent(activity, WebViewActivity.class);
                activity.startActivity(intent);
            }
        });
    }

    public void showDialog() {
        dialog.show();
        // Layout is set after show so the window exists. Integer division first: landscape
        // 1920×1080 gives 1920/9*4 = 852 by 1080/6*3 = 540; portrait 1080×1920 gives 1080/8*6 =
        // 810 by 1920/10*3 = 576.
        if (checkOrientationLandscape(activity)) {
            dialog.getWindow().setLayout(getScreenWidth(activity) / 9 * 4, getScreenHeight(activity) / 6 * 3);
            // Transparent window background so the inflated layout's own shape shows instead of
            // the default frame.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        } else {
            dialog.getWindow().setLayout(getScreenWidth(activity) / 8 * 6, getScreenHeight(activity) / 10 * 3);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }
}
