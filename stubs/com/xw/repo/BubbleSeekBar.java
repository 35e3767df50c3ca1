// Stand-in for the BubbleSeekBar library's seek bar (no registry here serves it): a plain SeekBar
// over a float range in whole steps, or in tenths where the layout sets app:decimal="true", with
// the value shown beside it; the user's moves (touch or keys, one step a key press) are reported
// to its listener, values set by code are not.
package com.xw.repo;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;


public class BubbleSeekBar extends LinearLayout {

    /** Told the bar's new value after each move by the user. */
    public interface OnProgressChangedListener {
        /**
         * The library's listener also gets int progress and a fromUser flag and has two more
         * callbacks; this stub's has one.
         */
        void onProgressChanged(BubbleSeekBar bubbleSeekBar, float progress);
    }

    private final SeekBar seekBar;
    private final TextView valueText;
    private final BubbleConfigBuilder configBuilder = new BubbleConfigBuilder(this);
    private OnProgressChangedListener listener;
    private final int stepsPerUnit;
    private int minSteps;

    public BubbleSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        stepsPerUnit = attrs != null
                && attrs.getAttributeBooleanValue("http://schemas.android.com/apk/res-auto", "decimal", false) ? 10 : 1;
        setGravity(Gravity.CENTER_VERTICAL);
        seekBar = new SeekBar(context);
        valueText = new TextView(context);
        valueText.setMinEms(3);
        addView(seekBar, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(valueText);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int steps, boolean fromUser) {
                showValue();
                if (fromUser && listener != null) {
                    listener.onProgressChanged(BubbleSeekBar.this, value());
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
            }
        });
    }

    public BubbleConfigBuilder getConfigBuilder() {
        return configBuilder;
    }

    /** Sets the range; called by the config builder. */
    public void setRange(float min, float max) {
        minSteps = Math.round(min * stepsPerUnit);
        seekBar.setMax(Math.round(max * stepsPerUnit) - minSteps);
        seekBar.setKeyProgressIncrement(1);
    }

    /** Moves the bar to the value, rounded to a step and kept in range; the listener is not told. */
    public void setProgress(float progress) {
        seekBar.setProgress(Math.round(progress * stepsPerUnit) - minSteps);
        showValue();
    }

    public void setOnProgressChangedListener(OnProgressChangedListener listener) {
        this.listener = listener;
    }

    private float value() {
        return (minSteps + seekBar.getProgress()) / (float) stepsPerUnit;
    }

    private void showValue() {
        valueText.setText(stepsPerUnit == 1 ? String.valueOf(Math.round(value())) : String.valueOf(value()));
    }
}
