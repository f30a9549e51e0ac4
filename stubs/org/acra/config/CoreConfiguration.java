// Stands in for ACRA's core configuration (not served): the settings a report sender factory is asked about; no member is read.
package org.acra.config;

public class CoreConfiguration {
}
