// Stand-in for the Toasty library, which no package registry serves. It builds a real
// android.widget.Toast whose view is a white text on the success or error colour, with an
// optional framework icon on the left.
package es.dmoral.toasty;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

public class Toasty {

    private static int successColor = Color.parseColor("#388E3C");
    private static int errorColor = Color.parseColor("#D50000");

    public static Toast success(Context context, CharSequence message, int duration, boolean withIcon) {
        return custom(context, message, successColor, android.R.drawable.checkbox_on_background, duration, withIcon);
    }

    public static Toast error(Context context, CharSequence message) {
        return error(context, message, Toast.LENGTH_SHORT, true);
    }

    public static Toast error(Context context, CharSequence message, int duration, boolean withIcon) {
        return custom(context, message, errorColor, android.R.drawable.ic_dialog_alert, duration, withIcon);
    }

    private static Toast custom(Context context, CharSequence message, int color, int icon, int duration, boolean withIcon) {
        Toast toast = Toast.makeText(context, message, duration);
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        TextView view = new TextView(context);
        view.setText(message);
        view.setTextColor(Color.WHITE);
        view.setGravity(Gravity.CENTER_VERTICAL);
        view.setPadding(pad, pad, pad, pad);
        // A flat rectangle of this colour here; the real Toasty tints a rounded frame and the
        // icon.
        view.setBackgroundColor(color);
        if (withIcon) {
            view.setCompoundDrawablePadding(pad);
            view.setCompoundDrawablesWithIntrinsicBounds(icon, 0, 0, 0);
        }
        toast.setView(view);
        return toast;
    }

    /** Colours used by later toasts; apply() makes the values set here take effect. */
    public static class Config {

        /**
         * Only success colour here; the real Config also sets error, info, warning and text
         * colours.
         */
        private int successColor = Toasty.successColor;

        public static Config getInstance() {
            return new Config();
        }

        public Config setSuccessColor(int successColor) {
            this.successColor = successColor;
            return this;
        }

        public void apply() {
            Toasty.successColor = successColor;
        }
    }
}
