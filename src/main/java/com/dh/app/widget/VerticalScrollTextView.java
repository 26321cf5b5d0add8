package com.dh.app.widget;

import android.content.Context;
import android.graphics.Camera;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

/**
 * A text switcher that animates text changes with a vertical slide.
 */
public class VerticalScrollTextView extends TextSwitcher
        implements ViewSwitcher.ViewFactory{

   /**
    * The context.
    */
    private Context viewContext;

    /**
     * The animations.
     */
    private Animation inAnimation, outAnimation;
    private Animation nextInAnimation, nextOutAnimation;

    /**
     * Constructor.
     * @param context the context.
     */
    public VerticalScrollTextView(Context context) {
        // Delegates so the context and animations are set up in one place.
        this(context, null);
    }

    /**
     * Constructor.
     * @param context the context.
     * @param attrs the XML attributes.
     */
    public VerticalScrollTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.viewContext = context;
        this.initAnimations();
    }

    /**
     * Sets the text properties.
     * @param textSize the text size.
     * @param textColor the text color.
     * @param fontWeight the font weight.
     * @param textAlignment the alignment.
     */
    public void setProperties(float textSize, int textColor, int fontWeight, int textAlignment) {
        // Only the next view is styled, which is the one the next setText shows. Since the
        // switcher alternates two views, call this before each setText to keep both alike.
        TextView nextView = (TextView) getNextView();

        nextView.setTextSize(textSize);
        nextView.setTextColor(textColor);
        // fontWeight is applied as a Typeface style, such as Typeface.BOLD.
        nextView.setTypeface(nextView.getTypeface(), fontWeight);
        nextView.setTextAlignment(textAlignment);

    }

    /**
     * Initialize the animations.
     */
    private void initAnimations() {
        // The factory must be set first; it creates the switcher's two TextViews, and getNextView
        // relies on them.
        setFactory(this);
        // From 0 to 0 degrees there is no rotation: in and out are pure slides of one view height.
        inAnimation = createAnimation(0F, 0F, true, true);
        outAnimation = createAnimation(0F, 0F, false, true);
        nextInAnimation = createAnimation(90F, 0F, true, false);
        nextOutAnimation = createAnimation(0F, -90F, false, false);

        setInAnimation(inAnimation);
        setOutAnimation(outAnimation);
    }

    /**
     * Creates animation.
     * @param from flipping from value.
     * @param to flipping to value.
     * @param reverse true, the view slides in.
     *                false, the view slides out.
     * @param slideOut true for a positive slide offset, false for a negative one.
     * @return the in/out translation.
     */
    private Animation createAnimation(
            float        from,
            float        to,
            boolean      reverse,
            boolean      slideOut) {
        Animation rotation = new FlipAnimation(from, to, reverse, slideOut);
        // Each slide lasts 1000 ms, accelerating, and does not hold its end state.
        rotation.setDuration(1000);
        rotation.setFillAfter(false);
        rotation.setInterpolator(new AccelerateInterpolator());
        return rotation;
    }

    /**
     * {@inheritDoc}
     */
    public View makeView() {
        TextView textView = new TextView(viewContext);
        // Limited to one line so the text fits the slide height.
        textView.setMaxLines(1);
        return textView;
    }

    /**
     * Reset the in and out animations.
     */
    public void resetAnimations() {
        // An animation is reassigned only if another one has been installed.
        if (getOutAnimation() != outAnimation){
            setOutAnimation(outAnimation);
        }
        if (getInAnimation() != inAnimation){
            setInAnimation(inAnimation);
        }
    }

    /**
     * An animation that slides the view vertically by the height of the
     * switcher while rotating it about the X axis, using Camera.
     */
    class FlipAnimation extends Animation {
        private final float startDegrees;
        private final float endDegrees;
        private final boolean reverse;
        private final boolean downward;

        private Camera camera;
        private float pivotX;
        private float pivotY;

        public FlipAnimation(float fromDegrees, float toDegrees,
                boolean reverse, boolean slideOut) {
            this.startDegrees = fromDegrees;
            this.endDegrees = toDegrees;
            this.reverse = reverse;
            this.downward = slideOut;
        }

        /** {@inheritDoc} */
        @Override
        public void initialize(int width, int height, int parentWidth, int parentHeight) {
            super.initialize(width, height, parentWidth, parentHeight);

            camera = new Camera();

            // The pivot is the bottom centre of the switcher, read when the animation starts;
            // before layout both values are 0.
            pivotY = (float) VerticalScrollTextView.this.getHeight();
            // Integer division truncates: a width of 301 gives 150.
            pivotX = VerticalScrollTextView.this.getWidth() / 2;
        }

        /** {@inheritDoc} */
        @Override
        protected void applyTransformation(float interpolatedTime, Transformation t) {
            float degrees = startDegrees
                    + ((endDegrees - startDegrees) * interpolatedTime);
            float centerX = pivotX;
            float centerY = pivotY;
            Camera camera = this.camera;
            // The slide direction depends on the flag's sign; the in slide runs from one height
            // away to rest, and the out slide from rest to one height away.
            int multiplier = downward ? 1 : -1;

            Matrix matrix = t.getMatrix();

            // save and restore keep camera changes from piling up between frames.
            camera.save();
            if (this.reverse) {
                camera.translate(0, multiplier * pivotY * (interpolatedTime - 1), 0);
            } else {
                camera.translate(0, multiplier * pivotY * (interpolatedTime), 0);
            }

            camera.rotateX(degrees);
            camera.getMatrix(matrix);
            camera.restore();

            // Moving the origin to the pivot and back makes the rotation turn about the pivot.
            matrix.preTranslate(-centerX, -centerY);
            matrix.postTranslate(centerX, centerY);
        }
    }
}
