/*
 * Builds Android button backgrounds and colors from one resource color: plain, oval and partly
 * rounded GradientDrawable shapes, plus StateListDrawable and ColorStateList selectors that switch
 * between two fills depending on view state. The constructor resolves the base color and a corner
 * radius scaled by screen density. getBrightenedColor derives a lighter color from the base color
 * and the brightness field. Each create method builds new drawables when it is called, so
 * setBrightness must be called before a create method for the new brightness to appear in what it
 * returns. Every selector lists its focused and pressed states before the enabled and empty
 * catch-all sets, because a selector uses the first set the view's state satisfies.
 */
package app.drawable;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;

public class ButtonDrawableFactory {
    /**
     * Radius in pixels for the rounded-corner methods. The constructor replaces this 5 with 5
     * times the display density, so on a density-2.0 screen it becomes 10 pixels.
     */
    private float cornerRadius = 5f;
    /**
     * Amount added to each of the red, green and blue channels by getBrightenedColor; the default
     * 90 is 0x5A per channel.
     */
    private int brightness = 90;
    /**
     * Packed ARGB color resolved once in the constructor; every drawable and every darkened or
     * brightened color is derived from it.
     */
    private int baseColor;

    public ButtonDrawableFactory(Context context, int colorId) {
        // Resolves colorId to a packed ARGB int once, so later resource changes do not reach this
        // factory.
        baseColor = context.getResources().getColor(colorId);
        // Converts 5 density-independent pixels to physical pixels, the unit GradientDrawable
        // corner radii use.
        cornerRadius = 5f * context.getResources().getDisplayMetrics().density;
    }

    /**
     * Only affects colors computed after this call; drawables already returned keep the color they
     * were built with.
     */
    public void setBrightness(int brightness) {
        this.brightness = brightness;
    }

    // Subtracts darkenBy from each color channel, clamping each channel at zero.
    public int darken(int darkenBy) {
        // The mask keeps red in its shifted position and darkenBy is shifted to match, so the
        // result is always a multiple of 0x10000; any value below 0xFFFF therefore means zero or
        // negative.
        int red = (baseColor & 0x00FF0000) - (darkenBy << 16);
        if (red < 0x0000FFFF) {
            red = 0;
        }
        // Same reasoning for green: the result is a multiple of 0x100, so a value below 0xFF means
        // zero or negative.
        int green = (baseColor & 0x0000FF00) - (darkenBy << 8);
        if (green < 0x000000FF) {
            green = 0;
        }
        int blue = (baseColor & 0x000000FF) - darkenBy;
        if (blue < 0) {
            blue = 0;
        }
        // Alpha is left unchanged. For alpha 0x80 or above this masked int is negative, but adding
        // the non-overlapping channel values still sets the right bits.
        int alpha = baseColor & 0xFF000000;
        // Example: base 0xFF336699 darkened by 0x40 gives red 0x33-0x40 below zero, so 0, green
        // 0x26 and blue 0x59, which returns 0xFF002659.
        return alpha + red + green + blue;
    }

    // Adds the brightness to each color channel, clamping each channel at 0xFF.
    public int getBrightenedColor() {
        // Channels stay in their shifted positions, so brightness is shifted by 16 and 8 below to
        // land in the same channel.
        int red = (baseColor & 0x00FF0000);
        int green = (baseColor & 0x0000FF00);
        int blue = (baseColor & 0x000000FF);
        int alpha = baseColor & 0xFF000000;
        // Each sum is compared with the channel's full value before it is stored, so a sum above
        // 0xFF saturates instead of carrying into the next channel. Example with the default 90:
        // base 0xFF336699 gives red 0x8D, green 0xC0 and blue 0xF3, returning 0xFF8DC0F3, while a
        // red of 0xC8 would give 0x122 and clamp to 0xFF.
        red = (red + (brightness << 16)) > 0x00FF0000 ? 0x00FF0000 : (red + (brightness << 16));
        green = (green + (brightness << 8)) > 0x0000FF00 ? 0x0000FF00 : (green + (brightness << 8));
        blue = (blue + brightness) > 0x000000FF ? 0x000000FF : (blue + brightness);
        return alpha + red + green + blue;
    }

    /**
     * Returns a new opaque white rectangle with square corners; callers cast it to
     * GradientDrawable to reshape it.
     */
    public Drawable createWhiteDrawable()
    {
        GradientDrawable whiteDrawable = new GradientDrawable();
        whiteDrawable.setColor(Color.rgb(255,255,255));

        return whiteDrawable;
    }

    /**
     * Oval selector: focused or pressed shows the brightened oval, and any other state, including
     * disabled, shows the oval filled with baseColor.
     */
    public StateListDrawable createOvalStateList() {
        StateListDrawable stateListDrawable = new StateListDrawable();
        Drawable primaryDrawable = createOvalPrimaryDrawable();
        Drawable whiteDrawable = createOvalSolidDrawable();

        // StateListDrawable uses the first entry whose states are all present in the view's state.
        // These four focused and pressed rows must stay above the enabled row, or an enabled
        // button would never show its highlight.
        stateListDrawable.addState( new int[] {android.R.attr.state_enabled,android.R.attr.state_focused}, primaryDrawable );
        stateListDrawable.addState( new int[] {android.R.attr.state_pressed, android.R.attr.state_enabled}, primaryDrawable);
        stateListDrawable.addState( new int[] {android.R.attr.state_focused}, primaryDrawable);
        stateListDrawable.addState( new int[] {android.R.attr.state_pressed}, primaryDrawable);
        // Reached by an enabled view that is neither focused nor pressed.
        stateListDrawable.addState( new int[] {android.R.attr.state_enabled}, whiteDrawable);
        // An empty set matches every state, so this catch-all covers disabled views and has to
        // stay last.
        stateListDrawable.addState( new int[] {}, whiteDrawable);

        return stateListDrawable;
    }

    /**
     * Despite the local name, fills the oval with baseColor rather than white.
     */
    public Drawable createOvalSolidDrawable()
    {
        GradientDrawable whiteDrawable = new GradientDrawable();
        whiteDrawable.setColor(baseColor);
        whiteDrawable.setShape(GradientDrawable.OVAL);

        return whiteDrawable;
    }
    /**
     * Oval filled with the brightened color, computed at this call from the current brightness.
     */
    public Drawable createOvalPrimaryDrawable()
    {
        GradientDrawable primaryDrawable = new GradientDrawable();
        primaryDrawable.setColor(getBrightenedColor());
        primaryDrawable.setShape(GradientDrawable.OVAL);

        return primaryDrawable;
    }

    /**
     * Square-cornered rectangle in the brightened color; the rectangular and rounded selectors
     * start from this and add radii afterwards.
     */
    public Drawable createPrimaryDrawable()
    {
        GradientDrawable primaryDrawable = new GradientDrawable();
        primaryDrawable.setColor(getBrightenedColor());

        return primaryDrawable;
    }

    /**
     * Inverse of createButtonBackground: white while focused or pressed, the brightened color
     * otherwise.
     */
    public StateListDrawable createWhiteStateList() {
        StateListDrawable stateListDrawable = new StateListDrawable();
        Drawable whiteDrawable = createWhiteDrawable();
        Drawable primaryDrawable = createPrimaryDrawable();

        stateListDrawable.addState( new int[] {android.R.attr.state_enabled,android.R.attr.state_focused}, whiteDrawable );
        stateListDrawable.addState( new int[] {android.R.attr.state_pressed, android.R.attr.state_enabled}, whiteDrawable);
        stateListDrawable.addState( new int[] {android.R.attr.state_focused}, whiteDrawable);
        stateListDrawable.addState( new int[] {android.R.attr.state_pressed}, whiteDrawable);
        stateListDrawable.addState( new int[] {android.R.attr.state_enabled}, primaryDrawable);
        stateListDrawable.addState( new int[] {}, primaryDrawable);

        return stateListDrawable;
    }

    /**
     * Focused or pressed shows white at alpha 120 of 255, about 47 percent opaque, over whatever
     * lies beneath; any other state shows the solid baseColor rectangle.
     */
    public StateListDrawable createTranslucentStateList() {
        StateListDrawable stateListDrawable = new StateListDrawable();
        Drawable translucentDrawable = createTranslucentDrawable();
        Drawable solidDrawable = createSolidDrawable();

        stateListDrawable.addState( new int[] {android.R.attr.state_enabled,android.R.attr.state_focused}, translucentDrawable );
        stateListDrawable.addState( new int[] {android.R.attr.state_pressed, android.R.attr.state_enabled}, translucentDrawable);
        stateListDrawable.addState( new int[] {android.R.attr.state_focused}, translucentDrawable);
        stateListDrawable.addState( new int[] {android.R.attr.state_pressed}, translucentDrawable);
        stateListDrawable.addState( new int[] {android.R.attr.state_enabled}, solidDrawable);
        stateListDrawable.addState( new int[] {}, solidDrawable);

        return stateListDrawable;
    }

    /**
     * Rectangular background: the brightened color while focused or pressed, white in every other
     * state, using the same row order as the oval selector.
     */
    public StateListDrawable createButtonBackground() {
        StateListDrawable stateListDrawable = new StateListDrawable();
        Drawable primaryDrawable = createPrimaryDrawable();
        Drawable whiteDrawable = createWhiteDrawable();

        stateListDrawable.addState( new int[] {android.R.attr.state_enabled,android.R.attr.state_focused}, primaryDrawable );
        stateListDrawable.addState( new int[] {android.R.attr.state_pressed, android.R.attr.state_enabled}, primaryDrawable);
        stateListDrawable.addState( new int[] {android.R.attr.state_focused}, primaryDrawable);
        stateListDrawable.addState( new int[] {android.R.attr.state_pressed}, primaryDrawable);
        stateListDrawable.addState( new int[] {android.R.attr.state_enabled}, whiteDrawable);
        stateListDrawable.addState( new int[] {}, whiteDrawable);

        return stateListDrawable;
    }

    /**
     * Same states as createButtonBackground, but both drawables have their two bottom corners
     * rounded by the density-scaled cornerRadius.
     */
    public StateListDrawable createBottomRoundedButton() {
        StateListDrawable stateListDrawable = new StateListDrawable();
        Drawable primaryDrawable = createPrimaryDrawable();
        // GradientDrawable reads the eight values as x and y radius pairs for top-left, top-right,
        // bottom-right and bottom-left, so the last four values round only the bottom corners. The
        // casts succeed because both helpers return a new GradientDrawable, which is also why
        // setting radii here leaves other selectors unchanged.
        float[] bottomLeftAndRightCR = { 0,0,0,0,cornerRadius,cornerRadius,cornerRadius,cornerRadius};
        ((GradientDrawable) primaryDrawable).setCornerRadii(bottomLeftAndRightCR);
        Drawable whiteDrawable = createWhiteDrawable();
        ((GradientDrawable) whiteDrawable).setCornerRadii(bottomLeftAndRightCR);

        stateListDrawable.addState( new int[] {android.R.attr.state_enabled,android.R.attr.state_focused}, primaryDrawable );
        stateListDrawable.addState( new int[] {android.R.attr.state_pressed, android.R.attr.state_enabled}, primaryDrawable);
        stateListDrawable.addState( new int[] {android.R.attr.state_focused}, primaryDrawable);
        stateListDrawable.addState( new int[] {android.R.attr.state_pressed}, primaryDrawable);
        stateListDrawable.addState( new int[] {android.R.attr.state_enabled}, whiteDrawable);
        stateListDrawable.addState( new int[] {}, whiteDrawable);

        return stateListDrawable;
    }
    /**
     * Builds the same selector as createBottomRoundedButton, with new drawable instances.
     */
    public StateListDrawable createBottomRoundedButtonVariant() {
        StateListDrawable stateListDrawable = new StateListDrawable();
        Drawable primaryDrawable = createPrimaryDrawable();
        float[] bottomLeftAndRightCR = { 0,0,0,0,cornerRadius,cornerRadius,cornerRadius,cornerRadius};
        ((GradientDrawable) primaryDrawable).setCornerRadii(bottomLeftAndRightCR);
        Drawable whiteDrawable = createWhiteDrawable();
        ((GradientDrawable) whiteDrawable).setCornerRadii(bottomLeftAndRightCR);

        stateListDrawable.addState( new int[] {android.R.attr.state_enabled,android.R.attr.state_focused}, primaryDrawable );
        stateListDrawable.addState( new int[] {android.R.attr.state_pressed, android.R.attr.state_enabled}, primaryDrawable);
        stateListDrawable.addState( new int[] {android.R.attr.state_focused}, primaryDrawable);
        stateListDrawable.addState( new int[] {android.R.attr.state_pressed}, primaryDrawable);
        stateListDrawable.addState( new int[] {android.R.attr.state_enabled}, whiteDrawable);
        stateListDrawable.addState( new int[] {}, whiteDrawable);

        return stateListDrawable;
    }


    public StateListDrawable createBottomLeftRoundedButton() {
        StateListDrawable stateListDrawable = new StateListDrawable();
        Drawable primaryDrawable = createPrimaryDrawable();
        // Only the last pair, the bottom-left corner, is non-zero, despite the array's name.
        float[] bottomRightOnlyCR = { 0,0,0,0,0,0,cornerRadius,cornerRadius };
        ((GradientDrawable) primaryDrawable).setCornerRadii(bottomRightOnlyCR);
        Drawable whiteDrawable = createWhiteDrawable();
        ((GradientDrawable) whiteDrawable).setCornerRadii(bottomRightOnlyCR);

        stateListDrawable.addState( new int[] {android.R.attr.state_enabled, android.R.attr.state_focused}, primaryDrawable );
        stateListDrawable.addState( new int[] {android.R.attr.state_pressed, android.R.attr.state_enabled}, primaryDrawable);
        stateListDrawable.addState( new int[] {android.R.attr.state_focused}, primaryDrawable);
        stateListDrawable.addState( new int[] {android.R.attr.state_pressed}, primaryDrawable);
        stateListDrawable.addState( new int[] {android.R.attr.state_enabled}, whiteDrawable);
        stateListDrawable.addState( new int[] {}, whiteDrawable);

        return stateListDrawable;
    }

    /**
     * Rounds only the bottom-right corner, because the fifth and sixth values are the bottom-right
     * pair.
     */
    public StateListDrawable createBottomRightRoundedButton() {
        StateListDrawable stateListDrawable = new StateListDrawable();
        Drawable primaryDrawable = createPrimaryDrawable();
        float[] bottomRightOnlyCR = { 0,0,0,0,cornerRadius,cornerRadius,0,0 };
        ((GradientDrawable) primaryDrawable).setCornerRadii(bottomRightOnlyCR);
        Drawable whiteDrawable = createWhiteDrawable();
        ((GradientDrawable) whiteDrawable).setCornerRadii(bottomRightOnlyCR);

        stateListDrawable.addState( new int[] {android.R.attr.state_enabled,android.R.attr.state_focused}, primaryDrawable );
        stateListDrawable.addState( new int[] {android.R.attr.state_pressed, android.R.attr.state_enabled}, primaryDrawable);
        stateListDrawable.addState( new int[] {android.R.attr.state_focused}, primaryDrawable);
        stateListDrawable.addState( new int[] {android.R.attr.state_pressed}, primaryDrawable);
        stateListDrawable.addState( new int[] {android.R.attr.state_enabled}, whiteDrawable);
        stateListDrawable.addState( new int[] {}, whiteDrawable);

        return stateListDrawable;
    }
    /**
     * The parameter shadows the field, so the given radius is used as it is, in pixels, without
     * density scaling; only the bottom-left corner is rounded.
     */
    public StateListDrawable createBottomLeftRoundedButtonWithRadius(float cornerRadius) {
        StateListDrawable stateListDrawable = new StateListDrawable();
        Drawable primaryDrawable = createPrimaryDrawable();
        float[] bottomRightOnlyCR = { 0,0,0,0,0,0,cornerRadius,cornerRadius };
        ((GradientDrawable) primaryDrawable).setCornerRadii(bottomRightOnlyCR);
        Drawable whiteDrawable = createWhiteDrawable();
        ((GradientDrawable) whiteDrawable).setCornerRadii(bottomRightOnlyCR);

        stateListDrawable.addState( new int[] {android.R.attr.state_enabled, android.R.attr.state_focused}, primaryDrawable );
        stateListDrawable.addState( new int[] {android.R.attr.state_pressed, android.R.attr.state_enabled}, primaryDrawable);
        stateListDrawable.addState( new int[] {android.R.attr.state_focused}, primaryDrawable);
        stateListDrawable.addState( new int[] {android.R.attr.state_pressed}, primaryDrawable);
        stateListDrawable.addState( new int[] {android.R.attr.state_enabled}, whiteDrawable);
        stateListDrawable.addState( new int[] {}, whiteDrawable);

        return stateListDrawable;
    }

    /**
     * The first four values are the top-left and top-right pairs, so only the top corners are
     * rounded, using the density-scaled field radius.
     */
    public StateListDrawable createTopRoundedButton() {
        StateListDrawable stateListDrawable = new StateListDrawable();
        Drawable primaryDrawable = createPrimaryDrawable();
        float[] topLeftAndRightCR = { cornerRadius,cornerRadius,cornerRadius,cornerRadius,0,0,0,0};
        ((GradientDrawable) primaryDrawable).setCornerRadii(topLeftAndRightCR);
        Drawable whiteDrawable = createWhiteDrawable();
        ((GradientDrawable) whiteDrawable).setCornerRadii(topLeftAndRightCR);

        stateListDrawable.addState( new int[] {android.R.attr.state_enabled,android.R.attr.state_focused}, primaryDrawable );
        stateListDrawable.addState( new int[] {android.R.attr.state_pressed, android.R.attr.state_enabled}, primaryDrawable);
        stateListDrawable.addState( new int[] {android.R.attr.state_focused}, primaryDrawable);
        stateListDrawable.addState( new int[] {android.R.attr.state_pressed}, primaryDrawable);
        stateListDrawable.addState( new int[] {android.R.attr.state_enabled}, whiteDrawable);
        stateListDrawable.addState( new int[] {}, whiteDrawable);

        return stateListDrawable;
    }

    /**
     * Same as createTopRoundedButton, but with a caller-given radius in pixels that shadows the
     * field and is not multiplied by density.
     */
    public StateListDrawable createTopRoundedButtonWithRadius(float cornerRadius) {
        StateListDrawable stateListDrawable = new StateListDrawable();
        Drawable primaryDrawable = createPrimaryDrawable();
        float[] topLeftAndRightCR = { cornerRadius,cornerRadius,cornerRadius,cornerRadius,0,0,0,0};
        ((GradientDrawable) primaryDrawable).setCornerRadii(topLeftAndRightCR);
        Drawable whiteDrawable = createWhiteDrawable();
        ((GradientDrawable) whiteDrawable).setCornerRadii(topLeftAndRightCR);

        stateListDrawable.addState( new int[] {android.R.attr.state_enabled,android.R.attr.state_focused}, primaryDrawable );
        stateListDrawable.addState( new int[] {android.R.attr.state_pressed, android.R.attr.state_enabled}, primaryDrawable);
        stateListDrawable.addState( new int[] {android.R.attr.state_focused}, primaryDrawable);
        stateListDrawable.addState( new int[] {android.R.attr.state_pressed}, primaryDrawable);
        stateListDrawable.addState( new int[] {android.R.attr.state_enabled}, whiteDrawable);
        stateListDrawable.addState( new int[] {}, whiteDrawable);

        return stateListDrawable;
    }
    /**
     * Rectangle in the unmodified baseColor, used as the resting state of the translucent
     * selector.
     */
    public Drawable createSolidDrawable() {
        GradientDrawable solidDrawable = new GradientDrawable();
        solidDrawable.setColor(baseColor);

        return solidDrawable;
    }

    public Drawable createTranslucentDrawable() {
        GradientDrawable primaryDrawable = new GradientDrawable();
        // Color.argb takes alpha first; 120 makes the white partly transparent.
        primaryDrawable.setColor(Color.argb(120, 255, 255, 255));

        return primaryDrawable;
    }

    /**
     * Color counterpart of the rectangular selectors: the brightened color when focused or
     * pressed, baseColor otherwise.
     */
    public ColorStateList createColorStateList()
    {
        // ColorStateList also returns the color of the first matching row, so this order mirrors
        // the drawable selectors and the empty row stays last as the default.
        int[][] states = new int[][] {
            new int[] { android.R.attr.state_enabled,android.R.attr.state_focused},
            new int[] { android.R.attr.state_pressed, android.R.attr.state_enabled},
            new int[] { android.R.attr.state_focused},
            new int[] { android.R.attr.state_pressed},
            new int[] { android.R.attr.state_enabled},
            new int[] { }
        };

        // Parallel to states: colors[i] applies to states[i], so both arrays must keep six entries
        // in the same order. The brightened color is computed here, so later setBrightness calls
        // do not change the returned list.
        int[] colors = new int[] {
            getBrightenedColor(),
            getBrightenedColor(),
            getBrightenedColor(),
            getBrightenedColor(),
            baseColor,
            baseColor
        };
        return new ColorStateList(states, colors);
    }
}
