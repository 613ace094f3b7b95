/*
 * Builds three equal-width text options in a horizontal row, in code. A click or
 * setDefaultSelected marks that option selected and the others not, then calls the listener method
 * for its position. Option texts are set afterwards with setOptionsText. Set the listener before
 * setDefaultSelected if the default choice should also be reported.
 */
package com.teltalia.android.presentation.view.custom_view;

import android.content.Context;
import android.support.annotation.StringRes;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.teltalia.android.R;

/**
 * Three options side by side, one of them selected; selecting one tells the listener which.
 */
public class DibaacheChoiceView extends LinearLayout {

    public interface OnOptionSelected {
        void onFirstOption();

        void onSecondOption();

        void onThirdOption();
    }

    /**
     * Three entries, one for each listener method.
     */
    private final TextView[] options = new TextView[3];
    private OnOptionSelected onOptionSelected;

    public DibaacheChoiceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        for (int i = 0; i < options.length; i++) {
            final int index = i;
            options[i] = new TextView(context);
            options[i].setGravity(Gravity.CENTER);
            options[i].setBackgroundResource(R.drawable.choice_background);
            options[i].setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    select(index);
                }
            });
            // A width of 0 with weight 1 makes the three options share the row equally.
            addView(options[i], new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
    }

    public void setOptionsText(@StringRes int first, @StringRes int second, @StringRes int third) {
        options[0].setText(first);
        options[1].setText(second);
        options[2].setText(third);
    }

    public void setOnOptionSelected(OnOptionSelected onOptionSelected) {
        this.onOptionSelected = onOptionSelected;
    }

    /**
     * Reports to the listener just like a click. Any index other than 0 or 1, such as 5, reaches
     * onThirdOption even when no option ends up marked.
     */
    public void setDefaultSelected(int index) {
        select(index);
    }

    private void select(int index) {
        for (int i = 0; i < options.length; i++)
            options[i].setSelected(i == index);
        // With no listener, the selection is still shown but not reported.
        if (onOptionSelected == null)
            return;
        if (index == 0)
            onOptionSelected.onFirstOption();
        else if (index == 1)
            onOptionSelected.onSecondOption();
        else
            onOptionSelected.onThirdOption();
    }
}
