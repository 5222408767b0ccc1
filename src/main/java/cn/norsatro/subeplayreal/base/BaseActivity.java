/*
 * Base for the app's activities. On creation each activity hands itself to the ActivityUtil
 * singleton, and toast requests from presenters appear as short Toasts. It also watches touches:
 * on each finger-down it asks isShouldHideInput whether the focused view is a TextInputEditText
 * touched outside its bounds. If so, it closes the keyboard and clears that field's focus before
 * normal dispatch continues.
 */
package cn.norsatro.subeplayreal.base;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import cn.norsatro.subeplayreal.util.ActivityUtil;
import cn.norsatro.subeplayreal.util.KeyBoardUtil;
import cn.receipt.netlibrary.xbase.XBaseActivity;

import com.google.android.material.textfield.TextInputEditText;

public abstract class BaseActivity<P extends BasePresenter> extends XBaseActivity<P> implements BaseView {
    /**
     * Last focused TextInputEditText seen by isShouldHideInput on a finger-down. It is only ever
     * replaced and never reset, so it may point at a field that no longer has focus.
     */
    TextInputEditText text_edt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration runs after super.onCreate, so the parent's setup is done before the
        // activity is handed over.
        ActivityUtil.getInstance().addActivity(getActivity());
    }

    @Override
    public void showToast(int msgId) {
        // Resolves the string resource and reuses the String overload, so both paths show the same
        // short Toast.
        showToast(getString(msgId));
    }

    @Override
    public void showToast(String msg) {
        Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
    }

    // 点击空白位置 隐藏软键盘
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Focus checks run only on ACTION_DOWN, so a drag or a release never hides the keyboard.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideInput(v, ev)) {
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                // The manager is used only for this check; closing the keyboard and clearing focus
                // are skipped when the service is unavailable.
                if (imm != null) {
                    KeyBoardUtil.closeKeyboard(v);
                    if (text_edt != null) {
                        text_edt.clearFocus();
                    }
                }
            }
            // Down events still go through the parent's dispatch after the keyboard check, so the
            // touch reaches its target as usual.
            return super.dispatchTouchEvent(ev);
        }
        // Other events skip any parent override and do what the platform Activity does: the
        // window's view tree gets the event first, and onTouchEvent sees it only when no view
        // consumed it.
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        return onTouchEvent(ev);
    }

    /**
     * Returns true only when v is a TextInputEditText and the touch lies outside its rectangle in
     * window coordinates; any other view, or null, gives false. As a side effect it stores v in
     * text_edt. Example: a field at left 100 and top 200, 300 wide and 50 high, spans x 100..400
     * and y 200..250. A touch at (250, 225) gives false, while (250, 300) gives true because y is
     * not below 250.
     */
    public boolean isShouldHideInput(View v, MotionEvent event) {
        if (v instanceof TextInputEditText) {
            text_edt = (TextInputEditText) v;
            int[] leftTop = {0, 0};
            //获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            // The comparisons are strict, so a touch exactly on an edge, such as x equal to left,
            // counts as outside.
            return !(event.getX() > left) || !(event.getX() < right)
                    || !(event.getY() > top) || !(event.getY() < bottom);
        }
        return false;
    }
}
