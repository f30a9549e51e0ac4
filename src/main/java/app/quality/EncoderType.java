/*
 * Three encoder choices: first compatible found, software, or hardware.
 */
package app.quality;

public enum EncoderType {
    FIRST_COMPATIBLE_FOUND,
    SOFTWARE,
    HARDWARE
}
