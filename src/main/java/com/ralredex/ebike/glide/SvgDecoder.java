package com.ralredex.ebike.glide;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.SimpleResource;
import com.bumptech.glide.request.target.Target;
import com.caverock.androidsvg.SVG;
import com.caverock.androidsvg.SVGParseException;

import java.io.IOException;
import java.io.InputStream;

/**
 * Accepts every stream without sniffing it; input that is not SVG is rejected later, in decode,
 * when parsing fails.
 */
public class SvgDecoder implements ResourceDecoder<InputStream, SVG> {
    @Override
    public boolean handles(@NonNull InputStream source, @NonNull Options options){
        return true;
    }

    @Override
    public Resource<SVG> decode(@NonNull InputStream source, int width, int height,
                                @NonNull Options options) throws IOException {
        try {
            SVG svg = SVG.getFromInputStream(source);
            // Sets the document size to the requested width and height so the picture is recorded
            // at the size the target asked for, unless the original size was requested.
            if (width != Target.SIZE_ORIGINAL) {
                svg.setDocumentWidth(width);
            }
            if (height != Target.SIZE_ORIGINAL) {
                svg.setDocumentHeight(height);
            }
            return new SimpleResource<SVG>(svg);
        } catch (SVGParseException ex) {
            // A parse error is wrapped in IOException because decode may only throw IOException.
            throw new IOException("Cannot load SVG from stream", ex);
        }
    }
}
