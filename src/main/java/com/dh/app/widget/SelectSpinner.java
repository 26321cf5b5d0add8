package com.dh.app.widget;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.widget.AppCompatSpinner;
import android.util.AttributeSet;

/**
 * A spinner that reports popup opening and item choices to a listener.
 */
public class SelectSpinner extends AppCompatSpinner {

    /**
     * An optional callback interface for spinner events.
     */
    public interface OnSpinnerEventListener {
        /**
         * Called when an item is selected in the popup menu of this select spinner component.
         * @param which the position of the item chosen
         * @param data the application data bound to the item
         */
        void onItemChosen(int which, Object data);
        /**
         * Called when the popup menu is opened.
         */
        void onOpened();
    }

    /**
     * The event listener.
     */
    private OnSpinnerEventListener spinnerListener;

    /**
     * Constructor.
     * @param context activity parameter
     */
    public SelectSpinner(Context context) {
        super(context);
    }

    /**
     * Constructor
     * @param context activity parameter
     * @param attrs the attributes set from XML
     */
    public SelectSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Constructor.
     * @param context activity parameter
     * @param attrs the attributes set from XML
     * @param defStyleAttr the default style
     */
    public SelectSpinner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Gets the spinner listener.
     * @return listener of an item is selected in the popup menu of this select spinner component
     */
    public OnSpinnerEventListener getOnSelectSpinnerListener() {
        return spinnerListener;
    }

    /**
     * Sets the spinner listener.
     * @param spinnerListener listener of an item is selected in the popup menu of this select spinner component
     */
    public void setOnSelectSpinnerListener(OnSpinnerEventListener spinnerListener) {
        this.spinnerListener = spinnerListener;
    }

    /**
     * Notifies the listener of the chosen item after the default handling.
     * @see setOnSelectSpinnerListener(OnSpinnerEventListener)
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        // super runs first so the selection is applied before the listener hears of it;
        // onItemChosen is reported only from this callback.
        super.onClick(dialog, which);
        if (this.spinnerListener != null) {
            Object data = super.getItemAtPosition(which);
            this.spinnerListener.onItemChosen(which, data);
        }
    }

    /**
     * Notifies the listener that the popup is being opened.
     */
    @Override
    public boolean performClick() {
        // onOpened fires before the popup is shown, on every click.
        if (this.spinnerListener != null) {
            this.spinnerListener.onOpened();
        }
        return super.performClick();
    }
}
