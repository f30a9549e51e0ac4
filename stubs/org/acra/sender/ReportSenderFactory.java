// Stands in for ACRA's report sender factory (not served): the kind of factory a crash report sender comes from.
package org.acra.sender;

/**
 * Declares nothing, unlike ACRA's ReportSenderFactory, which has create(context, config) giving
 * the ReportSender.
 */
public interface ReportSenderFactory {
}
