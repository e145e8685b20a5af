/*
 * Checks that CustomFontSpan loads a typeface from the asset path, puts it on both the draw paint
 * and the measure paint, and sets the subpixel text flag on the measure paint.
 */
package app.ui.styles;

import static org.junit.Assert.*;

import android.graphics.Paint;
import android.text.TextPaint;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // reads the font from the resource apk's assets
public class CustomFontSpanTest {

    @Test
    public void typefaceLoadedOncePerPathAndAppliedToPaint() {
        TextPaint draw = new TextPaint();
        TextPaint measure = new TextPaint();
        new CustomFontSpan(RuntimeEnvironment.getApplication(), "SCDUBAI.TTF").updateDrawState(draw);
        new CustomFontSpan(RuntimeEnvironment.getApplication(), "SCDUBAI.TTF").updateMeasureState(measure);

        assertNotNull(draw.getTypeface());
        // This checks identity, not equality: two separate spans for one path must hand out the
        // same Typeface object.
        assertSame(draw.getTypeface(), measure.getTypeface());
        assertTrue((measure.getFlags() & Paint.SUBPIXEL_TEXT_FLAG) != 0);
    }
}
