/*
 * Gives every dialog built on it the slide animation style and the app font. Both setContentView
 * overloads first run the content through overrideFont, which walks the view tree and sets the
 * typeface from AppHelper on each leaf view, then hand the view to Dialog.
 */
package com.garsalio.patogh.util.ui;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.garsalio.patogh.R;
import com.garsalio.patogh.util.AppHelper;

public class BaseDialog extends Dialog {
    public BaseDialog(Context context) {
        super(context, R.style.DialogSlideAnim);
    }

    @Override
    public void setContentView(int layoutResID) {
        // The layout is inflated with no parent, so the font is applied to the detached tree
        // before the dialog attaches it.
        View view = LayoutInflater.from(getContext()).inflate(layoutResID, null, false);
        overrideFont(view);
        super.setContentView(view);
    }

    @Override
    public void setContentView(View view) {
        overrideFont(view);
        super.setContentView(view);
    }

    protected void overrideFont(View view) {
        // Groups are only descended into and never styled themselves; only leaf views receive a
        // typeface.
        if (view instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) view;
            for (int i = 0; i < viewGroup.getChildCount(); i++) {
                View item = viewGroup.getChildAt(i);
                overrideFont(item);
            }
        } else {
            // Button, EditText, RadioButton and ToggleButton all extend TextView, so such a view
            // matches several checks and gets the same typeface set more than once.
            if (view instanceof Button) {
                ((Button) view).setTypeface(AppHelper.getAppFont(getContext()));
            }
            if (view instanceof TextView) {
                ((TextView) view).setTypeface(AppHelper.getAppFont(getContext()));
            }
            if (view instanceof EditText) {
                ((EditText) view).setTypeface(AppHelper.getAppFont(getContext()));
            }
            if (view instanceof RadioButton) {
                ((RadioButton) view).setTypeface(AppHelper.getAppFont(getContext()));
            }
            if (view instanceof ToggleButton) {
                ((ToggleButton) view).setTypeface(AppHelper.getAppFont(getContext()));
            }
        }
    }
}
