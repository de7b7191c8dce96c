/*
 * Base for the app's screens. Each setContentView override runs injectIds right after the layout
 * is set, which fills a subclass's @ID fields by looking up the id name given in the annotation.
 * initComponents does the same for any holder object, matching field names to id names under a
 * given root view. showProgressDialog adds at most one LoadingDialog through the support fragment
 * manager, and dismissProgressDialog removes it. initTitleBar wires the shared title bar once the
 * layout is in place, and the gesture callbacks are empty defaults.
 */
package com.teltavia.kaixian.activity;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.teltavia.kaixian.R;
import com.teltavia.kaixian.view.LoadingDialog;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/**
 * Activity 基类：上下文、@ID 控件注入、进度框、提示
 */
public class BaseActivity extends FragmentActivity implements GestureDetector.OnGestureListener {

    /**
     * 控件注入：字段上的值为布局中控件 id 的名字，setContentView 之后赋值
     */
    @Retention(RetentionPolicy.RUNTIME)
    @Target(ElementType.FIELD)
    public @interface ID {
        /**
         * Name of the view id resource (type "id") to look up, not the numeric id.
         */
        String value();
    }

    /**
     * Set to this activity in onCreate so subclasses and their anonymous listeners can use it as a
     * Context.
     */
    protected Activity mContext;

    /**
     * Non-null only while a dialog is shown; it also stops a second dialog from being added.
     */
    private LoadingDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        mContext = this;
        super.onCreate(savedInstanceState);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        injectIds();
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        injectIds();
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        injectIds();
    }

    /**
     * 为带 @ID 的字段（本类及父类）查找控件
     */
    private void injectIds() {
        // Walks from the runtime class upward and stops before BaseActivity, so only fields
        // declared in subclasses are filled; fields of BaseActivity and its ancestors are never
        // touched.
        for (Class<?> c = getClass(); c != null && c != BaseActivity.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                ID id = field.getAnnotation(ID.class);
                if (id == null) {
                    continue;
                }
                // getIdentifier returns 0 when no id with that name exists; such fields are
                // skipped and keep their value.
                int resId = getResources().getIdentifier(id.value(), "id", getPackageName());
                if (resId == 0) {
                    continue;
                }
                try {
                    field.setAccessible(true);
                    // If the id exists but the view is not in the current layout, findViewById
                    // returns null and the field is set to null.
                    field.set(this, findViewById(resId));
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * holder 中与控件 id 同名的字段赋为 root 中的该控件
     */
    public static void initComponents(Context context, View root, Object holder) {
        // Covers fields declared anywhere in the holder's hierarchy except Object; a field named
        // tv_title receives the view whose id is R.id.tv_title.
        for (Class<?> c = holder.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                // Synthetic fields (such as an inner class's reference to its outer instance),
                // statics and non-View fields can never match an id.
                if (field.isSynthetic() || Modifier.isStatic(field.getModifiers()) || !View.class.isAssignableFrom(field.getType())) {
                    continue;
                }
                int resId = context.getResources().getIdentifier(field.getName(), "id", context.getPackageName());
                if (resId == 0) {
                    continue;
                }
                View view = root.findViewById(resId);
                // Views missing from root or not of the field's type are skipped, so the set below
                // never gets a view of the wrong type.
                if (view == null || !field.getType().isInstance(view)) {
                    continue;
                }
                try {
                    field.setAccessible(true);
                    field.set(holder, view);
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 是否有可用网络
     */
    public static boolean isNetworkAvailable(Context context) {
        // A missing service, no active network, or a network not yet connected all count as
        // unavailable.
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public void showProgressDialog() {
        // Repeated calls while a dialog is up do nothing, so overlapping requests share one
        // dialog.
        if (progressDialog == null) {
            progressDialog = new LoadingDialog();
            // commitAllowingStateLoss lets this run after the activity state has been saved
            // without throwing.
            getSupportFragmentManager().beginTransaction().add(progressDialog, "loading").commitAllowingStateLoss();
        }
    }

    public void dismissProgressDialog() {
        if (progressDialog != null) {
            progressDialog.dismissAllowingStateLoss();
            // Clearing the reference lets the next showProgressDialog add a fresh dialog.
            progressDialog = null;
        }
    }

    public void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * 标题栏(title_bar_back)：显示标题，返回键关闭界面；返回标题控件
     */
    protected TextView initTitleBar(CharSequence title) {
        // Needs a content view containing title_back and tv_top_title, so it must be called after
        // setContentView.
        findViewById(R.id.title_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        TextView tvTitle = (TextView) findViewById(R.id.tv_top_title);
        tvTitle.setText(title);
        return tvTitle;
    }

    /**
     * Each gesture callback returns false or does nothing, so no gesture is consumed unless a
     * subclass overrides it.
     */
    @Override
    public boolean onDown(MotionEvent e) {
        return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return false;
    }
}
