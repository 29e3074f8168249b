// Replacement for the multistatetogglebutton library's view (not served here): a row of buttons,
// one per entry of the layout's android:entries, of which exactly one is pressed; the pressed
// one is the state, reported to an OnStateChangeListener when the user picks another.
package ca.abushawish.multistatetogglebutton;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

public class MultiStateToggleButton extends LinearLayout {

    public interface OnStateChangeListener {
        void onStateChanged(View view, int value);
    }

    private OnStateChangeListener listener;
    private int state = -1;

    public MultiStateToggleButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.entries});
        CharSequence[] entries = a.getTextArray(0);
        a.recycle();
        if (entries == null) {
            return;
        }
        for (int i = 0; i < entries.length; i++) {
            final int value = i;
            Button button = new Button(context);
            button.setText(entries[i]);
            button.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    setState(value);
                    if (listener != null) {
                        listener.onStateChanged(MultiStateToggleButton.this, value);
                    }
                }
            });
            addView(button);
        }
        setState(0);
    }

    public void setOnStateChangesListener(OnStateChangeListener listener) {
        this.listener = listener;
    }

    public void setState(int state) {
        this.state = state;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(i == state);
            getChildAt(i).setAlpha(i == state ? 1f : 0.4f);
        }
    }
}
