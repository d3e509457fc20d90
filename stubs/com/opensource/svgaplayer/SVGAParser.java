// Stand-in for com.opensource.svgaplayer.SVGAParser (SVGAPlayer, not served): the parser under its plain
// name, with its ParseCompletion callback; reads through wc.
package com.opensource.svgaplayer;

import android.content.Context;

import java.net.URL;

public class SVGAParser extends wc {

    public interface ParseCompletion {
        void onComplete(SVGAVideoEntity videoItem);

        void onError();
    }

    public SVGAParser(Context context) {
        super(context);
    }

    /** An asset name, or else a file path. */
    public void parse(String name, ParseCompletion completion) {
        cwx(name, adapt(completion));
    }

    public void parse(URL url, ParseCompletion completion) {
        cwu(url, adapt(completion));
    }

    /** decodeFromAssets under its obfuscated name */
    public void cwt(String name, ParseCompletion completion) {
        parse(name, completion);
    }

    private static wh adapt(final ParseCompletion completion) {
        return new wh() {
            @Override
            public void cwk(wo videoItem) {
                completion.onComplete((SVGAVideoEntity) videoItem);
            }

            @Override
            public void cwl() {
                completion.onError();
            }
        };
    }
}
