package app.ui;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.braleria.esmemo.R;

import kotlin.jvm.functions.Function0;

/**
 * Supplies the values of the lazy holders, chosen by mode. Modes 0, 1 and 2 give the JP, KR and US
 * holiday tables ("YYYY MMDD MMDD ...", one row per year from 2015), mode 3 the lunar-year table
 * ("Y-M-D|L-LD-m1-..-m12", one row per lunar year from 1900), all read from
 * res/values/dates_tables.xml. Mode 4 gives a Handler on the main looper, mode 5 the Drive
 * accessor.
 */
public final class LunarTableSupplier implements Function0<Object> {

    /** The application context the tables are read from; set when the application starts. */
    public static Context appContext;

    public final int mode;

    public LunarTableSupplier(int mode) {
        this.mode = mode;
    }

    public static void init(Context context) {
        appContext = context.getApplicationContext();
    }

    @Override
    public final Object invoke() {
        switch (this.mode) {
            case 0:
                return appContext.getResources().getStringArray(R.array.holidays_jp);
            case 1:
                return appContext.getResources().getStringArray(R.array.holidays_kr);
            case 2:
                return appContext.getResources().getStringArray(R.array.holidays_us);
            case 3:
                return appContext.getResources().getStringArray(R.array.lunar_table);
            case 4:
                return new Handler(Looper.getMainLooper());
            default:
                return new ConstantsHolder();
        }
    }
}
