/*
 * Holds one lazily loaded Typeface per font asset and sets it on a TextView when apply is called.
 * Only the eight static instances exist, and each loads its asset at most once.
 */
package com.solrolix.aparajitha.icomoon;

import android.content.Context;
import android.graphics.Typeface;
import android.widget.TextView;

public class ImageIcon {

    public static final ImageIcon imageLogo = new ImageIcon("icomoon.ttf");
    public static final ImageIcon imageLogo_school = new ImageIcon("icomoon_school.ttf");
    public static final ImageIcon imageLogo_schoolnew = new ImageIcon("icomoonnew.ttf");
    public static final ImageIcon imageLogo_schoolnewedit = new ImageIcon("icomoonedit.ttf");
    public static final ImageIcon imageLogoSchool = new ImageIcon("icomoonschool.ttf");
    public static final ImageIcon imageLogo_schooleyeicon = new ImageIcon("eyeicon.ttf");
    public static final ImageIcon imageLogo_schooluploadicon = new ImageIcon("icomoonaparajithadownload.ttf");
    public static final ImageIcon imageLogo_schooldeleteicon = new ImageIcon("icomoondelete.ttf");

    /**
     * Volatile so a thread that skips the lock still sees the fully created Typeface.
     */
    private volatile Typeface typeface;
    private final String     assetName;

    private ImageIcon(String assetName) {this.assetName = assetName; }

    public void apply(Context context, TextView textView) {
        if (typeface == null) {
            // The lock is per instance, so loading one font never blocks loading another.
            synchronized (ImageIcon.this) {              // double-checked locking on
                if (typeface == null) {                  // "typeface" so the font is loaded only once
                    // The context is used only on this first load; later calls ignore the context
                    // passed in.
                    typeface = Typeface.createFromAsset(context.getAssets(), assetName);
                }
            }
        }
        textView.setTypeface(typeface);
    }
}
