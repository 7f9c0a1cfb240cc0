/*
 * Builds a title bar by inflating its own layout and configuring it from SimpleToolbar attributes.
 * These set a title, an optional right text and right icon, and a back arrow that can be hidden or
 * replaced by a text label. When no background is given, it takes the theme's colorPrimary, and
 * its minimum height is the theme's actionBarSize. The public backButton and shareView fields
 * point at the navigation and right views actually in use, so callers can click or style them
 * directly.
 */
package com.norvevik.lawyeru.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norvevik.lawyeru.R;

/**
 * 标题栏：左侧导航图标、居中标题、右侧图标或文字。
 * The children carry the ids simple_toolbar_navigation_icon / simple_toolbar_right_icon, which the
 * screens' onClick handlers switch on. Attributes: see declare-styleable SimpleToolbar.
 */
public class SimpleToolbar extends RelativeLayout {

    /** The navigation icon, or the word set by toolbar_navigation_text in its place. */
    public View backButton;
    /** The right icon. */
    public View shareView;

    private ImageView navigationIcon;
    private TextView titleTv;
    private ImageView rightIcon;
    private TextView rightTv;

    public SimpleToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Attaches the inflated children to this view, so the findViewById calls below search
        // them.
        LayoutInflater.from(context).inflate(R.layout.simple_toolbar, this, true);
        navigationIcon = (ImageView) findViewById(R.id.simple_toolbar_navigation_icon);
        titleTv = (TextView) findViewById(R.id.simple_toolbar_title);
        rightIcon = (ImageView) findViewById(R.id.simple_toolbar_right_icon);
        rightTv = (TextView) findViewById(R.id.simple_toolbar_right_tv);
        // Defaults to the arrow; the navigation-text branch below swaps it for the text view.
        backButton = navigationIcon;
        shareView = rightIcon;

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SimpleToolbar);
        titleTv.setText(a.getString(R.styleable.SimpleToolbar_toolbar_title));
        String rightText = a.getString(R.styleable.SimpleToolbar_toolbar_right_text);
        // The right text and icon keep the layout's own state unless their attribute is set. Only
        // a non-null value fills them and makes them visible.
        if (rightText != null) {
            rightTv.setText(rightText);
            rightTv.setVisibility(VISIBLE);
        }
        Drawable right = a.getDrawable(R.styleable.SimpleToolbar_toolbar_right_icon);
        if (right != null) {
            rightIcon.setImageDrawable(right);
            rightIcon.setVisibility(VISIBLE);
        }
        navigationIcon.setImageResource(R.drawable.abc_ic_ab_back_material);
        navigationIcon.setColorFilter(Color.WHITE);
        // The arrow is shown unless toolbar_show_navigation is explicitly false.
        navigationIcon.setVisibility(a.getBoolean(R.styleable.SimpleToolbar_toolbar_show_navigation, true) ? VISIBLE : GONE);
        String navigationText = a.getString(R.styleable.SimpleToolbar_toolbar_navigation_text);
        // A navigation text hides the arrow even when toolbar_show_navigation is true. From then
        // on, backButton refers to the text view, not the arrow.
        if (navigationText != null) {
            backButton = findViewById(R.id.simple_toolbar_navigation_tv);
            ((TextView) backButton).setText(navigationText);
            backButton.setVisibility(VISIBLE);
            navigationIcon.setVisibility(GONE);
        }
        // Recycled only after every attribute has been read.
        a.recycle();

        TypedValue value = new TypedValue();
        // A background given in the layout wins, because the View constructor has already applied
        // it before this check runs.
        if (getBackground() == null && context.getTheme().resolveAttribute(R.attr.colorPrimary, value, true)) {
            setBackgroundColor(value.data);
        }
        if (context.getTheme().resolveAttribute(R.attr.actionBarSize, value, true)) {
            // Converts the theme's dimension into pixels for this screen's display metrics.
            setMinimumHeight(TypedValue.complexToDimensionPixelSize(value.data, getResources().getDisplayMetrics()));
        }
    }

    /**
     * Sets the listener on the arrow view only; when a navigation text is in use, backButton is a
     * different view.
     */
    public void setOnNavigationClickListener(OnClickListener listener) {
        navigationIcon.setOnClickListener(listener);
    }

    public void setTitleText(String title) {
        titleTv.setText(title);
    }

    public void setOnRightIconClickListener(OnClickListener listener) {
        rightIcon.setOnClickListener(listener);
    }

    public void setRightIconVisibility(int visibility) {
        rightIcon.setVisibility(visibility);
    }

    public void setOnRightTvClickListener(OnClickListener listener) {
        rightTv.setOnClickListener(listener);
    }
}
