/*
 * Holds eight style values for a calendar, either as views passed in or as objects built from the
 * current theme. The Context constructor resolves the materialCalendarStyle theme attribute to a
 * style, reads resource ids from it through Styleables.calendarStyle and passes each id with the
 * context to b_2.a. One color attribute becomes a Paint instead. Every field is typed Object, so
 * readers must cast to whatever the chosen constructor stored.
 */
package app.binding;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.github.weltebex.base.view.NormalEmptyView;
import com.github.weltebex.launcher.R;
import com.google.android.material.datepicker.b_2;
import com.google.android.material.datepicker.i_2;

import styleable.Styleables;
import theme.ThemeAttributes;
import theme.ThemeResources;

public final class CalendarStyle {
    public final Object rootLayout;
    public final Object imageView;
    public final Object recyclerView;
    public final Object titleView;
    public final Object subtitleView;
    public final Object textView;
    public final Object emptyView;
    public final Object bottomLayout;

    /**
     * Stores each argument, without null checks, in the field at the same position in the
     * declaration order.
     */
    public CalendarStyle(ConstraintLayout constraintLayout, ImageView imageView, LinearLayout linearLayout, RecyclerView recyclerView, TextView textView, TextView textView2, NormalEmptyView normalEmptyView, ConstraintLayout constraintLayout2) {
      this.rootLayout = constraintLayout;
      this.imageView = imageView;
      this.recyclerView = linearLayout;
      this.titleView = recyclerView;
      this.subtitleView = textView;
      this.textView = textView2;
      this.emptyView = normalEmptyView;
      this.bottomLayout = constraintLayout2;
    }

    public CalendarStyle(Context context) {
        // The indexes read below (2 to 5 and 7 to 10) are positions in Styleables.calendarStyle;
        // an attribute that is not set gives resource id 0.
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(ThemeAttributes.resolve(R.attr.materialCalendarStyle, context, i_2.class.getCanonicalName()).data, Styleables.calendarStyle);
        this.rootLayout = b_2.a(context, obtainStyledAttributes.getResourceId(4, 0));
        this.textView = b_2.a(context, obtainStyledAttributes.getResourceId(2, 0));
        this.bottomLayout = b_2.a(context, obtainStyledAttributes.getResourceId(3, 0));
        this.imageView = b_2.a(context, obtainStyledAttributes.getResourceId(5, 0));
        ColorStateList colors = ThemeResources.getColorStateList(context, obtainStyledAttributes, 7);
        this.recyclerView = b_2.a(context, obtainStyledAttributes.getResourceId(9, 0));
        this.titleView = b_2.a(context, obtainStyledAttributes.getResourceId(8, 0));
        this.subtitleView = b_2.a(context, obtainStyledAttributes.getResourceId(10, 0));

        // Only the default color of the state list reaches the Paint, so any colors for other
        // states are dropped.
        Paint mPaint = new Paint();
        mPaint.setColor(colors.getDefaultColor());
        emptyView = mPaint;
        // Recycled only after every read, since a TypedArray must not be used once it is recycled.
        obtainStyledAttributes.recycle();
    }
}
