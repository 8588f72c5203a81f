/*
 * A labelled row made by inflating tips_view_layout into this RelativeLayout: a left icon, left
 * text that is bold or normal, an optional star marker, right text, and an optional circular badge
 * and arrow. All of it is configured once from XML attributes in init, and afterwards only the two
 * texts can be changed, through setLeftText and setRightText.
 */
package com.chat.fjxy.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chat.fjxy.R;

public class CustomTipsView extends RelativeLayout {

    private ImageView tips_left_ico;
    private TextView leftTextTv;
    private TextView rightTextTv;
    private TextView starTextTv;
    private TextView tips_right_circular;
    private ImageView tips_right_arrow;

    /**
     * This constructor skips init, so no child views are looked up and the text setters cannot be
     * used on an instance made this way.
     */
    public CustomTipsView(Context context) {
        super(context);
    }

    public CustomTipsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context,attrs);
    }

    public CustomTipsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context,attrs);
    }

    private void init(Context context, AttributeSet attrs){
        // With attachToRoot true the layout's views are added under this view and this view itself
        // is returned, so the lookups search the inflated children.
        View view= LayoutInflater.from(context).inflate(R.layout.tips_view_layout,this,true);
        leftTextTv= view.findViewById(R.id.tips_left_text);
        rightTextTv= view.findViewById(R.id.tips_right_text);
        starTextTv= view.findViewById(R.id.tips_left_star);
        tips_right_arrow = view.findViewById(R.id.tips_right_arrow);
        tips_right_circular = view.findViewById(R.id.tips_right_circular);
        tips_left_ico = view.findViewById(R.id.tips_left_ico);
        TypedArray typedArray= context.obtainStyledAttributes(attrs,R.styleable.CustomTipsView);
        String leftText= typedArray.getString(1);
        int leftTextColor= typedArray.getColor(3, Color.BLACK);
        boolean leftTextBold = typedArray.getBoolean(2, true);
        // getDimension returns pixels and the size is applied with COMPLEX_UNIT_PX, so the
        // fallback of 14 means 14 pixels, not 14sp.
        float leftTextSize = typedArray.getDimension(4, 14);
        if(leftTextBold){
            leftTextTv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        }else{
            leftTextTv.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        }
        leftTextTv.setTextSize(TypedValue.COMPLEX_UNIT_PX,leftTextSize);
        String rightText = typedArray.getString(7);
        int rightTextColor = typedArray.getColor(8, Color.BLACK);
        boolean showStar = typedArray.getBoolean(11, false);
        boolean showArrow = typedArray.getBoolean(9,true);
        boolean showCircular = typedArray.getBoolean(10,false);
        int starColor = typedArray.getColor(12, context.getResources().getColor(R.color.color_F787F7));
        Drawable ico = typedArray.getDrawable(0);
        // Every attribute has been read by this point; the code that follows works only on the
        // locals.
        typedArray.recycle();
        // GONE, unlike INVISIBLE, gives up the view's space. The attribute defaults show the arrow
        // and hide the badge and the star.
        if(ico != null){
            tips_left_ico.setImageDrawable(ico);
            tips_left_ico.setVisibility(VISIBLE);
        }else{
            tips_left_ico.setVisibility(GONE);
        }
        if(showCircular){
            tips_right_circular.setVisibility(VISIBLE);
        }else{
            tips_right_circular.setVisibility(GONE);
        }
        if(showArrow){
            tips_right_arrow.setVisibility(VISIBLE);
        }else{
            tips_right_arrow.setVisibility(GONE);
        }
        starTextTv.setTextColor(starColor);
        if(showStar){
            starTextTv.setVisibility(VISIBLE);
        }else{
            starTextTv.setVisibility(GONE);
        }
        // A text attribute that is absent reads as null, which TextView displays as empty.
        leftTextTv.setText(leftText);
        leftTextTv.setTextColor(leftTextColor);
        rightTextTv.setText(rightText);
        rightTextTv.setTextColor(rightTextColor);


    }

    /**
     * Works only after an attribute constructor has inflated the layout.
     */
    public void setRightText(String text){
        rightTextTv.setText(text);
    }

    public void setLeftText(String text){
        leftTextTv.setText(text);
    }

}
