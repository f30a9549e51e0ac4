/*
 * Accepts every factory: validate passes config to u8.l_2.y under the name "config", then returns
 * true.
 */
package report;

import org.acra.config.CoreConfiguration;

import org.acra.sender.ReportSenderFactory;

import u8.l_2;

public abstract class ReportSenderValidator {
    public static boolean validate(ReportSenderFactory factory, CoreConfiguration config) {
        l_2.y(config, "config");

        return true;
    }
}
