/*
 * Small working replacement for the HTML text view library's image getter, which no registry
 * serves: each image is fetched over HTTP on its own thread (relative addresses against baseUrl)
 * and shown in the text once it has arrived, as wide as the view when matchParentWidth is set.
 */
package org.sufficientlysecure.htmltextview;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.util.Log;
import android.widget.TextView;

import java.io.InputStream;
import java.net.URL;

public class HtmlHttpImageGetter implements Html.ImageGetter {

    private final TextView container;
    private final String baseUrl;
    private final boolean matchParentWidth;

    public HtmlHttpImageGetter(final TextView textView, final String baseUrl, final boolean matchParentWidth) {
        this.container = textView;
        this.baseUrl = baseUrl;
        this.matchParentWidth = matchParentWidth;
    }

    @Override
    public Drawable getDrawable(final String source) {
        final UrlDrawable drawable = new UrlDrawable();
        new Thread(() -> {
            try {
                final URL url = baseUrl == null ? new URL(source) : new URL(new URL(baseUrl), source);
                final Bitmap bitmap;
                try (InputStream in = url.openStream()) {
                    bitmap = BitmapFactory.decodeStream(in);
                }
                if (bitmap == null) return;
                container.post(() -> {
                    final int width = matchParentWidth && container.getWidth() > 0 ? container.getWidth() : bitmap.getWidth();
                    drawable.image = new BitmapDrawable(container.getResources(), bitmap);
                    drawable.image.setBounds(0, 0, width, bitmap.getHeight() * width / bitmap.getWidth());
                    drawable.setBounds(drawable.image.getBounds());
                    // Setting the same text again lays it out with the image's size.
                    container.setText(container.getText());
                });
            } catch (Exception e) {
                Log.w("HtmlHttpImageGetter", "Image not loaded: " + source, e);
            }
        }).start();
        return drawable;
    }

    /** Draws nothing until its image has arrived. */
    private static final class UrlDrawable extends Drawable {
        Drawable image;

        @Override
        public void draw(final Canvas canvas) {
            if (image != null) image.draw(canvas);
        }

        @Override
        public void setAlpha(final int alpha) {
        }

        @Override
        public void setColorFilter(final ColorFilter colorFilter) {
        }

        @Override
        public int getOpacity() {
            return PixelFormat.TRANSLUCENT;
        }
    }
}
