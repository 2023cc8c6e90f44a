/*
 * Tests TextLinesWidget, which draws text segments as TextViews placed side by side in one row.
 * Each segment slices the resolved text, sets its own colour and a bottom margin in dp taken from
 * its baseline offset, and takes its alpha from the draw call. Setting a custom text replaces the
 * source text while keeping the same slicing.
 */
package com.bytedance.adsdk.textwidget;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bytedance.adsdk.animation.RenderContext;
import com.bytedance.adsdk.animation.TextLayoutInfo;
import com.bytedance.adsdk.animation.utils.DensityHelper;

import java.lang.reflect.Field;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TextLinesWidgetTest {
    /**
     * Builds a segment with a fixed text size of 12; only start, length, colour and baseline
     * offset vary between segments.
     */
    private static TextLayoutInfo.TextSegment segment(int start, int length, String color, float baselineOffset) {
        TextLayoutInfo.TextSegment s = new TextLayoutInfo.TextSegment();
        s.start = start;
        s.length = length;
        s.textColor = color;
        s.textSize = 12;
        s.baselineOffset = baselineOffset;
        return s;
    }

    /**
     * Reads the private rootLayout field by reflection and returns its first child, the row that
     * holds one TextView per segment; renaming that field breaks this helper.
     */
    private static LinearLayout row(TextLinesWidget widget) throws Exception {
        Field field = TextLinesWidget.class.getDeclaredField("rootLayout");
        field.setAccessible(true);
        return (LinearLayout) ((LinearLayout) field.get(widget)).getChildAt(0);
    }

    @Test
    public void drawsSegmentsOfTheTextWithTheLayerAlpha() throws Exception {
        RenderContext renderContext = new RenderContext();
        renderContext.getTextResolver().setText("title", "Hello World");
        // A negative start counts from the end: "Hello World" has 11 characters, so start -5 with
        // length 5 covers indices 6 to 10, giving "World". The second segment has no colour.
        TextLayoutInfo info = new TextLayoutInfo("title", 200, 40, Arrays.asList(
                segment(0, 5, "#ff0000", 2), segment(-5, 5, null, 4)));
        TextLinesWidget widget = new TextLinesWidget(renderContext, new LayerInfo(info), RuntimeEnvironment.getApplication());

        // An alpha of 51 on the 0 to 255 scale becomes 51 / 255 = 0.2 on each TextView.
        widget.draw(new Canvas(Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888)), new Matrix(), 51);
        LinearLayout row = row(widget);
        TextView first = (TextView) row.getChildAt(0);
        TextView second = (TextView) row.getChildAt(1);
        assertEquals("Hello", first.getText().toString());
        assertEquals("World", second.getText().toString());
        assertEquals(Color.RED, first.getCurrentTextColor());
        assertEquals(0.2f, second.getAlpha(), 0.001f);
        float density = DensityHelper.getDensity();
        // Baseline offsets are dp values converted with the display density and truncated to int,
        // so offset 2 gives (int) (2 * density) pixels.
        assertEquals((int) (2 * density), ((LinearLayout.LayoutParams) first.getLayoutParams()).bottomMargin);
        assertEquals((int) (4 * density), ((LinearLayout.LayoutParams) second.getLayoutParams()).bottomMargin);

        // The slicing carries over to the new 11-character text: 0 to 5 gives "Good " and -5 gives
        // indices 6 to 10, "ight!".
        widget.setCustomText("Good Night!");
        widget.draw(new Canvas(), new Matrix(), 255);
        // The row is fetched again after the second draw rather than reusing the earlier
        // reference.
        assertEquals("Good ", ((TextView) row(widget).getChildAt(0)).getText().toString());
        assertEquals("ight!", ((TextView) row(widget).getChildAt(1)).getText().toString());
    }
}
