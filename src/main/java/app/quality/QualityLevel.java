/*
 * Three quality levels, from NORMAL down to ULTRA_LOW.
 */
package app.quality;

public enum QualityLevel {
    NORMAL,
    LOW,
    ULTRA_LOW
}
