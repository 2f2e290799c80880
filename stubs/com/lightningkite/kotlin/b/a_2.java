// Stand-in for the LightningKite Kotlin date helper, known only by its shrunk name: the year of a
// calendar.
package com.lightningkite.kotlin.b;

import java.util.Calendar;

public class a_2 {
    public static int a(Calendar calendar) {
        return calendar.get(Calendar.YEAR);
    }
}
