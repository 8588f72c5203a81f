/*
 * An AppCompatButton whose background is a StateListDrawable built from XML attributes. The states
 * come either from two supplied drawables or from GradientDrawables generated from fill colours,
 * corner radii and stroke settings. The isSelected attribute decides whether the alternate look
 * belongs to the selected or the pressed state. The setBackGround overloads rebuild the selector
 * at runtime from colour resources and share the radius and strokeWidth fields with the attribute
 * parsing. setEnabled and setClickEnabled switch between the stored selector and a flat disabled
 * fill. Throughout, a colour value of 0 is treated as "not set".
 */
package com.chat.fjxy.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;
import androidx.core.content.ContextCompat;

import com.chat.fjxy.R;
import com.chat.fjxy.other.DisplayUtils;

import java.lang.reflect.Array;

public class CustomButton extends AppCompatButton {

    /**
     * Holds the most recently built state list; setEnabled(true) and setClickEnabled(true)
     * reinstall it after a disabled fill has replaced the background.
     */
    private StateListDrawable selector;
    private  Drawable drawable;

    /**
     * Uniform corner radius in pixels. It persists so that a setBackGround call with a negative
     * radius can reuse it, and so the disabled fill can round its corners to match.
     */
    private int radius=0;
    /**
     * Stroke width in pixels used by every generated GradientDrawable, including those built later
     * by setBackGround; the attribute value overwrites it at construction.
     */
    private int strokeWidth=2;


    /**
     * There is no constructor without attributes, so the button is created only from XML or with
     * an explicit AttributeSet.
     */
    public CustomButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setAttributeSet(context, attrs);
    }

    public CustomButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs,defStyleAttr);
        setAttributeSet(context,attrs);
    }

    /**
     * Every attribute is copied into a local before the TypedArray is recycled, since the
     * drawables are built only after the recycle call.
     */
    private void setAttributeSet(Context context, AttributeSet attrs){
        TypedArray typedArray = context.obtainStyledAttributes(attrs,R.styleable.CustomButton);
        int dNormalColor= typedArray.getColor(2,0);
        int dPressColor= typedArray.getColor(6,0);
        int dStrokeColor= typedArray.getColor(14,0);
        radius= (int) typedArray.getDimension(10,0);
        int radiusTopLeft = (int) typedArray.getDimension(9, 0);
        int radiusBottomLeft = (int) typedArray.getDimension(8, 0);
        int radiusTopRight = (int) typedArray.getDimension(12, 0);
        int radiusBottomRight = (int) typedArray.getDimension(11, 0);
        Drawable drawable= typedArray.getDrawable(1);
        Drawable drawablePress= typedArray.getDrawable(5);
        boolean isSelected= typedArray.getBoolean(0,false);
        int dTextColor= typedArray.getColor(4,0);
        int dTextPressColor= typedArray.getColor(13,0);
        strokeWidth = (int) typedArray.getDimension(15, 0);
        // 当设置 Stroke 颜色不为 0 且未设置宽度的时候，设置 strokeWidth 为 1dp
        if (dStrokeColor != 0 && strokeWidth == 0) strokeWidth = DisplayUtils.dp2px(1);
        int strokeColorNormal = typedArray.getColor(3,0);
        int strokeColorPressed = typedArray.getColor(7,0);
        typedArray.recycle();
        selector= new StateListDrawable();
        // Image mode needs both drawables. If either one is missing, both are ignored and the
        // colour attributes are used instead.
        if(drawable!= null && drawablePress != null){
            if(isSelected){
                selector.addState(new int[]{android.R.attr.state_selected}, drawablePress);
            }else{
                selector.addState(new int[]{android.R.attr.state_pressed}, drawablePress);
            }
            // A StateListDrawable picks the first entry whose states match, so the empty state set
            // has to be added last as the fallback; added first, it would hide the alternate look.
            selector.addState(new int[]{}, drawable);
            setBackgroundDrawable(selector);
        }else{
            GradientDrawable normal = new GradientDrawable();
            normal.setColor(dNormalColor);
            // A uniform radius takes priority. The per-corner values apply only when it is 0 and
            // at least one corner is set, and GradientDrawable expects an x and a y radius for
            // each corner, which is why each value appears twice.
            if (radius != 0) {
                normal.setCornerRadius(radius);
            }else {
                if (radiusTopLeft != 0 || radiusBottomLeft != 0 || radiusTopRight != 0 || radiusBottomRight != 0) {
                    // Corner order TopLeft TopRight BottomRight BottomLeft
                    float[] Radii= new float[]{
                            radiusTopLeft, radiusTopLeft,
                            radiusTopRight, radiusTopRight,
                            radiusBottomRight, radiusBottomRight,
                            radiusBottomLeft, radiusBottomLeft
                    };
                    normal.setCornerRadii(Radii);
                }
            }
            // The normal-state stroke colour wins over the general stroke colour; when both are 0
            // the stroke is fully transparent.
            if (strokeColorNormal != 0) {
                normal.setStroke(strokeWidth, strokeColorNormal);
            } else {
                normal.setStroke(strokeWidth, dStrokeColor);
            }


            // A pressed layer is made only when a pressed fill or a pressed stroke colour is set;
            // otherwise every state looks the same. Setting only the pressed fill, for example,
            // gives that fill with the general stroke colour.
            if (dPressColor != 0 || strokeColorPressed != 0) {
                GradientDrawable pressed = new GradientDrawable();
                pressed.setColor(dPressColor);
                if (radius != 0) {
                    pressed.setCornerRadius(radius);
                } else {
                    if (radiusTopLeft != 0 || radiusBottomLeft != 0 || radiusTopRight != 0
                            || radiusBottomRight != 0) {
                        float[] radiis = {radiusTopLeft, radiusTopLeft,
                                radiusTopRight, radiusTopRight,
                                radiusBottomRight, radiusBottomRight,
                                radiusBottomLeft, radiusBottomLeft};
                        pressed.setCornerRadii(radiis);
                    }
                }
                if (strokeColorPressed != 0) {
                    pressed.setStroke(strokeWidth, strokeColorPressed);
                } else {
                    pressed.setStroke(strokeWidth, dStrokeColor);
                }

                if (isSelected) {
                    selector.addState(new int[]{android.R.attr.state_selected}, pressed);
                } else {
                    selector.addState(new int[]{android.R.attr.state_pressed}, pressed);
                }

            }
            selector.addState(new int[]{}, normal);
            setBackgroundDrawable(selector);
            // The text colours apply only in this colour branch and only when both are set.
            // Matching the colour array, the selected and pressed states use dTextPressColor and
            // every other state uses dTextColor.
            if (dTextColor != 0 && dTextPressColor != 0) {
                int[] colors = new int[]{
                        dTextPressColor, dTextPressColor, dTextColor
                };
                // This creates a 3x1 int matrix, and each row is then replaced by its own state
                // array; the empty last row matches any state.
                int[][] states = (int[][]) Array.newInstance(int.class, 3, 1);
                states[0] = new int[]{
                        android.R.attr.state_selected
                };
                states[1] = new int[]{
                        android.R.attr.state_pressed
                };
                states[2] = new int[]{};
                setTextColor(new ColorStateList(states, colors));
            }
        }
    }

    /**
     * Every argument except radius is a colour resource id resolved through ContextCompat. A
     * negative radius keeps the stored one, while zero or more replaces it, so a call with 8
     * followed by a call with -1 still rounds by 8. The strokes use strokeWidth from the
     * attributes and are applied only when both resolved colours are non-zero.
     */
    public void setBackGround(int normalResId, int pressResId, int strokeNormalResId, int strokePressResId, int radius ,boolean isSelected) {
        int dNormalColor = ContextCompat.getColor(getContext(), normalResId);
        int dPressColor = ContextCompat.getColor(getContext(), pressResId);
        int strokeColorNormal = ContextCompat.getColor(getContext(), strokeNormalResId);
        int strokeColorPressed = ContextCompat.getColor(getContext(), strokePressResId);
        selector = new StateListDrawable();
        GradientDrawable normal = new GradientDrawable();
        normal.setColor(dNormalColor);
        GradientDrawable pressed = new GradientDrawable();
        pressed.setColor(dPressColor);

        if (radius < 0) {
            normal.setCornerRadius(this.radius);
            pressed.setCornerRadius(this.radius);
        } else {
            normal.setCornerRadius(radius);
            this.radius = radius;
            pressed.setCornerRadius(this.radius);
        }

        if (strokeColorNormal != 0 && strokeColorPressed != 0) {
            normal.setStroke(strokeWidth, strokeColorNormal);
            pressed.setStroke(strokeWidth, strokeColorPressed);
        }
        // With isSelected the pressed look covers both the selected and the pressed state, whereas
        // the attribute path registers it for only one of the two.
        if (isSelected) {
            selector.addState(new int[]{android.R.attr.state_selected}, pressed);
            selector.addState(new int[]{android.R.attr.state_pressed}, pressed);
        } else {
            selector.addState(new int[]{android.R.attr.state_pressed}, pressed);
        }
        selector.addState(new int[]{}, normal);
        setBackgroundDrawable(selector);

    }

    /**
     * 设置背景，带描边样式
     *
     * @param normalResId      正常状态 背景色
     * @param pressResId       按下状态 背景色
     * @param strokeNormalResId 描边颜色
     */
    public void setBackGround(int normalResId, int pressResId, int strokeNormalResId, int radius, boolean isSelected) {
        int dNormalColor = ContextCompat.getColor(getContext(), normalResId);
        int dPressColor = ContextCompat.getColor(getContext(), pressResId);
        int strokeNormalColor = ContextCompat.getColor(getContext(), strokeNormalResId);
        selector = new StateListDrawable();
        GradientDrawable normal = new GradientDrawable();
        normal.setColor(dNormalColor);
        GradientDrawable pressed = new GradientDrawable();
        pressed.setColor(dPressColor);

        if (radius < 0) {
            normal.setCornerRadius(this.radius);
            pressed.setCornerRadius(this.radius);
        } else {
            normal.setCornerRadius(radius);
            this.radius = radius;
            pressed.setCornerRadius(this.radius);
        }

        if (strokeNormalColor != 0) {
            normal.setStroke(strokeWidth, strokeNormalColor);
            pressed.setStroke(strokeWidth, strokeNormalColor);
        }
        if (isSelected) {
            selector.addState(new int[]{android.R.attr.state_selected}, pressed);
            selector.addState(new int[]{android.R.attr.state_pressed}, pressed);
        } else {
            selector.addState(new int[]{android.R.attr.state_pressed}, pressed);
        }
        selector.addState(new int[]{}, normal);
        setBackgroundDrawable(selector);

    }

    /**
     * No stroke is set here, so the background has only a fill and corners.
     */
    public void setBackGround(int normalResId, int pressResId, int radius, boolean isSelected) {
        int dNormalColor = ContextCompat.getColor(getContext(), normalResId);
        int dPressColor = ContextCompat.getColor(getContext(), pressResId);
        selector = new StateListDrawable();
        GradientDrawable normal = new GradientDrawable();
        normal.setColor(dNormalColor);
        GradientDrawable pressed = new GradientDrawable();
        pressed.setColor(dPressColor);

        if (radius < 0) {
            normal.setCornerRadius(this.radius);
            pressed.setCornerRadius(this.radius);
        } else {
            normal.setCornerRadius(radius);
            this.radius = radius;
            pressed.setCornerRadius(this.radius);
        }
        if(isSelected){
            selector.addState(new int[]{android.R.attr.state_selected}, pressed);
            selector.addState(new int[]{android.R.attr.state_pressed}, pressed);
        }else{
            selector.addState(new int[]{android.R.attr.state_pressed}, pressed);
        }
        selector.addState(new int[]{}, normal);
        setBackgroundDrawable(selector);

    }

    /**
     * Resolves the two colour resources and builds the same three-entry list as the attribute
     * path, so the pressed colour covers both the selected and the pressed state.
     */
    public void setTextColor(int dTextColorId, int dTextPressColorId) {
        int dTextColor = ContextCompat.getColor(getContext(), dTextColorId);
        int dTextPressColor = ContextCompat.getColor(getContext(), dTextPressColorId);
        int[] colors = new int[]{
                dTextPressColor, dTextPressColor, dTextColor
        };
        int[][] states = (int[][]) Array.newInstance(int.class, 3, 1);
        states[0] = new int[]{
                android.R.attr.state_selected
        };
        states[1] = new int[]{
                android.R.attr.state_pressed
        };
        states[2] = new int[]{};
        setTextColor(new ColorStateList(states, colors));
    }

    /**
     * The disabled look is the float_window_chat_bg colour, rounded by radius when radius is
     * non-zero. The selector field is left alone, so enabling again restores the last built state
     * list; super.setEnabled runs only after the background is swapped.
     */
    @Override
    public void setEnabled(boolean enabled) {
        // This swaps the background and changes the enabled state, like setClickEnabled;
        // setJustEnabled changes only the state.
        if (enabled) {
            if (selector != null) {
                setBackgroundDrawable(selector);
            } else {
                setBackgroundDrawable(drawable);
            }
        } else {
            if (radius != 0) {
                GradientDrawable gradientDrawable = new GradientDrawable();
                gradientDrawable.setColor(ContextCompat.getColor(getContext(), R.color.float_window_chat_bg));
                gradientDrawable.setCornerRadius(radius);
                setBackgroundDrawable(gradientDrawable);
            } else {
                // With no radius, a plain colour fill replaces the background, so the corners are
                // square.
                setBackgroundColor(ContextCompat.getColor(getContext(), R.color.float_window_chat_bg));
            }
        }
        super.setEnabled(enabled);
    }

    /**
     * 切换背景并设置是否可点击
     * @param isClick true 表示有点击 false 没有点击
     */
    public void setClickEnabled(boolean isClick) {
        // Performs the same swap as setEnabled but calls super.setEnabled directly, so the
        // overridden setEnabled never runs a second swap.
        if (isClick) {
            if (selector != null) {
                setBackgroundDrawable(selector);
            } else {
                setBackgroundDrawable(drawable);
            }
        } else {
            if (radius != 0) {
                GradientDrawable gradientDrawable = new GradientDrawable();
                gradientDrawable.setColor(ContextCompat.getColor(getContext(), R.color.float_window_chat_bg));
                gradientDrawable.setCornerRadius(radius);
                setBackgroundDrawable(gradientDrawable);
            } else {
                setBackgroundColor(ContextCompat.getColor(getContext(), R.color.float_window_chat_bg));
            }
        }
        super.setEnabled(isClick);
    }

    /**
     * 只设置是否可点击，其他不改变
     * @param isEnabled 是否可点击
     */
    public void setJustEnabled(boolean isEnabled){
        // Calling the superclass skips the background swap in the override, so whatever background
        // was last installed stays visible.
        super.setEnabled(isEnabled);
    }
}
