/*
 * Glide decoder step that turns a raw stream into an Svg object. It parses the stream, records the
 * requested target width and height on the result and wraps it in a SimpleResource for Glide's
 * caches. Parse failures are rethrown as IOException, which Glide reports as a failed load.
 */
package app.glide;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.SimpleResource;

import svg.Svg;
import svg.SvgParseException;

import java.io.IOException;
import java.io.InputStream;

public class SvgDecoder implements ResourceDecoder<InputStream, Svg> {

    @Override
    public Resource<Svg> decode(@NonNull InputStream source, int width, int height, @NonNull Options options) throws IOException {
        try {
            Svg svg = Svg.parse(source);
            // width and height are Glide's target dimensions for this request.
            svg.setRenderWidth(width);
            svg.setRenderHeight(height);
            return new SimpleResource<>(svg);
        } catch (SvgParseException ex) {
            // The original SvgParseException is kept as the cause so it appears in Glide's
            // load-failure details.
            throw new IOException("Cannot load SVG from stream", ex);
        }
    }

    @Override
    public boolean handles(@NonNull InputStream source, @NonNull Options options) {
        // TODO: Can we tell?
        return true;
    }
}
