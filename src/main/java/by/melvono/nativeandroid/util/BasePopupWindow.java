/*
 * Base class for popup windows that span the screen width, wrap their content height, take focus
 * and dim the top activity while they are up. The constructor sets the window flags, dims the
 * background, inflates the layout from getLayoutId and then calls initViews, so subclasses look up
 * their views there with findView. showAsDropDown centres the popup and dims again, and dismiss
 * restores full opacity before closing.
 */
package by.melvono.nativeandroid.util;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.blankj.utilcode.util.ActivityUtils;

public abstract class BasePopupWindow extends PopupWindow {

    protected Context mContext;
    private LayoutInflater mInflater;

    /**
     * getLayoutId and initViews run inside this constructor, before the subclass's field
     * initializers and constructor body, so they must not depend on subclass fields set there.
     */
    protected BasePopupWindow(Context mContext) {
        super(mContext);
        this.mContext = mContext;
        mInflater = LayoutInflater.from(mContext);
        // 透明背景
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        //点击窗口外边窗口不消失
        setOutsideTouchable(false);
        // 设置此参数获得焦点，否则无法点击
        setFocusable(true);
        setTouchable(true);
        //设置popup的宽度为充满全屏，高度自适应
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Dimming to 0.4 happens at construction, before the popup is ever shown.
        backgroundAlpha(0.4f);
        //设置弹出窗体的布局
        setContentView(mInflater.inflate(getLayoutId(), null));
        initViews();
    }

    protected abstract int getLayoutId();

    protected abstract void initViews();

    public Context getContext() {
        return mContext;
    }

    @Override
    public void setContentView(View contentView) {
        super.setContentView(contentView);
    }

    public <T extends View> T findView(int resId) {
        return getContentView().findViewById(resId);
    }

    @Override
    public void showAsDropDown(View v) {
        // Drop-down placement is ignored: the popup is centred in the window that holds v, with
        // zero offsets. Dimming is applied again because dismiss resets alpha to 1 and the same
        // instance may be shown again.
        showAtLocation(v, Gravity.CENTER,0,0);
        backgroundAlpha(0.4f);
    }

    /**
     * 设置添加屏幕的背景透明度
     *
     * @param bgAlpha 透明度参数
     */
    public void backgroundAlpha(float bgAlpha) {
        // Uses the activity currently on top, not mContext, so whichever activity is on top at
        // call time is the one dimmed or restored.
        WindowManager.LayoutParams lp = ActivityUtils.getTopActivity().getWindow().getAttributes();
        lp.alpha = bgAlpha;
        ActivityUtils.getTopActivity().getWindow().setAttributes(lp);
    }

    @Override
    public void dismiss() {
        // Opacity goes back to 1 before the window closes.
        backgroundAlpha(1f);
        super.dismiss();
    }
}
