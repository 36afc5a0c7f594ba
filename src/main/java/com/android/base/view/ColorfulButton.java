package com.android.base.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * A pill-shaped button drawn in one colour, with its own colour while pressed.
 */
public class ColorfulButton extends TextView {

    private static final int DEFAULT_COLOR = 0xFFFF7441;

    private int normalColor = DEFAULT_COLOR;
    /**
     * Field initializers run before the constructor body, so updateBackground there sees these
     * defaults.
     */
    private int pressedColor = darker(DEFAULT_COLOR);

    public ColorfulButton(Context context) {
        this(context, null);
    }

    public ColorfulButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setClickable(true);
        // Replaces any background given in the XML attributes.
        updateBackground();
    }

    /**
     * Sets the normal colour and a darker shade of it for the pressed state.
     */
    public void setColor(int color) {
        normalColor = color;
        pressedColor = darker(color);
        updateBackground();
    }

    public void setNormalColor(int color) {
        normalColor = color;
        // Leaves the pressed colour as it is; only setColor derives a new one.
        updateBackground();
    }

    public void setPressedColor(int color) {
        pressedColor = color;
        updateBackground();
    }

    private void updateBackground() {
        // The pressed entry comes first because a StateListDrawable uses the first match, and the
        // empty set matches every state.
        StateListDrawable drawable = new StateListDrawable();
        drawable.addState(new int[]{android.R.attr.state_pressed}, shape(pressedColor));
        drawable.addState(new int[]{}, shape(normalColor));
        setBackground(drawable);
    }

    private GradientDrawable shape(int color) {
        GradientDrawable shape = new GradientDrawable();
        shape.setColor(color);
        // A radius far beyond any button height gives fully rounded ends.
        shape.setCornerRadius(1000);
        return shape;
    }

    private static int darker(int color) {
        float[] hsv = new float[3];
        Color.colorToHSV(color, hsv);
        // Only brightness drops to 85%, e.g. V 1.0 becomes 0.85; hue, saturation and alpha stay.
        hsv[2] *= 0.85f;
        return Color.HSVToColor(Color.alpha(color), hsv);
    }
}
