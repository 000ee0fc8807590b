package com.stfalcon.chatkit.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Stand-in for ChatKit's date formatter (not served by any registry here).
 */
public final class DateFormatter {

    /**
     * Only TIME is defined here, while ChatKit's enum has more templates.
     */
    public enum Template {
        TIME("HH:mm");

        private final String template;

        Template(String template) {
            this.template = template;
        }
    }

    public static String format(Date date, Template template) {
        return new SimpleDateFormat(template.template, Locale.getDefault()).format(date);
    }
}
