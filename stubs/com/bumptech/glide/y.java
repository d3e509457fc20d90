// Stand-in for the obfuscated name of Glide 3's com.bumptech.glide.Glide; hands on to the real Glide 3.7.0.
package com.bumptech.glide;

import android.content.Context;
import android.view.View;

import com.bumptech.glide.request.b.lu;
import com.bumptech.glide.request.target.Target;

public class y {
    private final Glide mGlide;

    public y(Glide glide) {
        mGlide = glide;
    }

    public Glide getGlide() {
        return mGlide;
    }

    /** Glide.with(context). */
    public static ab mp(Context context) {
        return new ab(Glide.with(context));
    }

    /** Glide.clear(target). */
    public static void me(lu<?> target) {
        Glide.clear((Target<?>) target);
    }

    /** Glide.clear(view). */
    public static void mg(View view) {
        Glide.clear(view);
    }
}
