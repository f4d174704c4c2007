package com.support.armeabi.cartoon.view;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * TextView whose String text may carry simple HTML (colour, bold, line breaks).
 */
public class CustomAttributeTextView extends TextView {

    public CustomAttributeTextView(Context context) {
        super(context);
    }

    public CustomAttributeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setText(String text) {
        super.setText(TextUtils.isEmpty(text) ? text : Html.fromHtml(text));
    }
}
